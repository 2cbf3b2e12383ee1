package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

import com.syteza.sadkla.libs.system.MainThread;

/**
 * Checks the running experience task: when the app has not been used for its experience time
 * yet, its tips are shown.
 */
final class ExpReporter {

    final Context context;

    ExpReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    void report() {
        try {
            ExpDao.getInstance(context);
            ExpModel model = ExpDao.findActiveModel();
            if (model == null) {
                return;
            }
            long used = model.lastOpenTime - model.installedTime;
            if (model.expTime > 0 && used < model.expTime
                    && model.expNotEnoughTips != null && model.expNotEnoughTips.length() > 0) {
                MainThread.getInstance().post(new DelayedSendTask(this, model.expNotEnoughTips));
            }
        } catch (Throwable e) {
        }
    }
}
