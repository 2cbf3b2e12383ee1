package com.welrolin;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and neither shows a tab's content nor puts its indicator
 * in the TabWidget, so the main screen's four tab pages would lie on top of each other with no tab bar. This
 * shadow implements nothing: the framework's TabHost runs as on a device (robolectric.properties names it).
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** The same for the tab specs: the framework's TabSpec hands indicator and content to the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
