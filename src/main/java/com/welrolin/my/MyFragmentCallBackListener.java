/*
 * Receives newly loaded callback items from the CallBackAction built in MyFragment.onCreateView. A
 * non-empty list shows the about-row red dot, and every call asks MainActivity to refresh the
 * user-center tab dot. An empty list never hides the dot.
 */
package com.welrolin.my;

import android.view.View;

import com.welrolin.about.callback.CallBackAction.CallBackLoadListener;
import com.welrolin.about.model.CallBackItem;

import java.util.List;

final class MyFragmentCallBackListener implements CallBackLoadListener {
    final MyFragment fragment;

    MyFragmentCallBackListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallBackLoaded(List<CallBackItem> newCallBackList) {
        int size = newCallBackList.size();
        if (size > 0) {
            fragment.aboutRedDot.setVisibility(View.VISIBLE);
        }
        fragment.mainActivity.refreshUserCenterTabNotifyDot();
    }
}
