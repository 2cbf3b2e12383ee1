/*
 * Handles the bound-card reply before another screen is opened from the account page. A null reply
 * posts code 6 with the connection-failure text. An "ok" reply copies the card code and name into
 * the static Constant.ALIPAY_ACCOUNT and Constant.ALIPAY_NAME fields and then starts nextIntent.
 * An "error" reply depends on actionType: ALIPAY_REQUEST_CODE starts the intent anyway,
 * WITHDRAW_REQUEST_CODE posts code 9, and any other type does nothing.
 */
package com.welrolin.my.userdata;

import android.content.Intent;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.BankCardData;
import com.welrolin.common.https.json.BankCardJson;

final class MyAccountBankListener implements Response.Listener {
    final MyAccountActivity accountActivity;
    final Intent nextIntent;
    final String actionType;

    MyAccountBankListener(MyAccountActivity activity, Intent intent, String str) {
        this.accountActivity = activity;
        this.nextIntent = intent;
        this.actionType = str;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        BankCardJson responseJson = (BankCardJson) response;
        if (this.accountActivity.loadingDialog.isShowing()) {
            this.accountActivity.loadingDialog.cancel();
        }
        if (responseJson == null) {
            Message message = this.accountActivity.handler.obtainMessage();
            message.obj = this.accountActivity.getResources().getString(R.string.server_connection_failed);
            message.what = 6;
            this.accountActivity.handler.sendMessage(message);
        } else if (responseJson.getIsOk().equals("ok")) {
            BankCardData bankCardData = responseJson.getData();
            String card_code = bankCardData.getCard_code();
            String card_name = bankCardData.getCard_name();
            // The statics are assigned before startActivity, so they already hold this card's
            // values when the next screen is created.
            Constant.ALIPAY_ACCOUNT = card_code;
            Constant.ALIPAY_NAME = card_name;
            this.accountActivity.startActivity(this.nextIntent);
        } else if (responseJson.getIsOk().equals("error")) {
            if (this.actionType.equals(MyAccountActivity.ALIPAY_REQUEST_CODE)) {
                this.accountActivity.startActivity(this.nextIntent);
            } else if (this.actionType.equals(MyAccountActivity.WITHDRAW_REQUEST_CODE)) {
                // Code 9 makes MyAccountHandler open the popup on moreView, if it is not already
                // showing, and toast the title_en_withdraw text.
                Message message2 = this.accountActivity.handler.obtainMessage();
                message2.obj = this.accountActivity.getResources().getString(R.string.title_en_withdraw);
                message2.what = 9;
                this.accountActivity.handler.sendMessage(message2);
            }
        }
    }
}
