// A stand-in for the JPush push service's notification builder, not rebuilt: it keeps the layout
// and the ids the app sets for its notifications.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    public int layoutIconDrawable;
    public int statusBarDrawable;
    public int layoutContentId;
    public int notificationDefaults;
    public String developerArg0;

    final Context context;
    final int layoutId;
    final int layoutIconId;
    final int layoutTitleId;
    final int layoutTextId;

    public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId,
            int layoutTitleId, int layoutTextId) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutIconId = layoutIconId;
        this.layoutTitleId = layoutTitleId;
        this.layoutTextId = layoutTextId;
    }
}
