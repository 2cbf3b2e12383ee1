/*
 * Volley success callback for the income-detail request; it forwards the result to the fragment's
 * messageHandler. isOk "error" sends what=8 with the connection-failed text, which is shown as a
 * toast. isOk "ok" sends what=9 with the data object, which MyFragmentMessageCallback passes to
 * MyProfitActivity. Other isOk values send nothing.
 */
package com.welrolin.my;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ADIncomeDetialDateJson;
import com.welrolin.common.https.json.ADIncomeDetialJson;

final class IncomeDetailResponseListener implements Response.Listener {
    final MyFragment fragment;


    IncomeDetailResponseListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        ADIncomeDetialJson ADIncomeDetialJson = (ADIncomeDetialJson) response;
        // The app resources are used, because getResources on a detached fragment throws.
        if (ADIncomeDetialJson.getIsOk().equals("error")) {
            Message msg = fragment.messageHandler.obtainMessage();
            msg.obj = MyApp.getInstance().getResources().getString(
                    R.string.server_connection_failed);
            msg.what = 8;
            fragment.messageHandler.sendMessage(msg);
        } else if (ADIncomeDetialJson.getIsOk().equals("ok")) {
            ADIncomeDetialDateJson INCOME_DETAIL_JSON_SUCCESS = ADIncomeDetialJson
                    .getData();
            INCOME_DETAIL_JSON_SUCCESS.getProfitList();
            Message msg = fragment.messageHandler.obtainMessage();
            // Case 9 of MyFragmentMessageCallback casts msg.obj back to ADIncomeDetialDateJson, so
            // the payload type here and the cast there must stay in step.
            msg.obj = INCOME_DETAIL_JSON_SUCCESS;
            msg.what = 9;
            fragment.messageHandler.sendMessage(msg);
        }
    }
}
