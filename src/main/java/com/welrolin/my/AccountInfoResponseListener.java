/*
 * Volley success callback for the account-info request; it turns the parsed AccountInfoJson into
 * one message for the fragment's messageHandler. A null body gives what=3 with the
 * connection-failed text, and isOk "error" gives what=1 with the server message. isOk "ok" saves
 * the user data to disk and then sends what=2 with that data in a Bundle, which
 * MyFragmentMessageCallback uses to fill the profile views. Any other isOk value sends nothing.
 */
package com.welrolin.my;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;

final class AccountInfoResponseListener implements Response.Listener {
    final MyFragment fragment;


    AccountInfoResponseListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        AccountInfoJson accountInfoJson = (AccountInfoJson) response;
        if (accountInfoJson == null) {
            // Skipped when detached, because getResources would throw.
            if (fragment.isAdded()) {
                Message msg = fragment.messageHandler.obtainMessage();
                msg.obj = fragment.getResources().getString(
                        R.string.server_connection_failed);
                msg.what = 3;
                fragment.messageHandler.sendMessage(msg);
            }
        } else if (accountInfoJson.getIsOk().equals("error")) {
            Message msg = fragment.messageHandler.obtainMessage();
            msg.obj = accountInfoJson.getMessage();
            msg.what = 1;
            fragment.messageHandler.sendMessage(msg);
        } else if (accountInfoJson.getIsOk().equals("ok")) {
            // When the fragment is detached, both the disk save and the message are skipped,
            // because the save takes the fragment's activity as its context.
            if(fragment.isAdded()){
                UserInfoData userInfo = accountInfoJson.getData();
                UserUtil.saveUserInforToDisk(userInfo, fragment.getActivity(), "MyFragment");
                Message msg = fragment.messageHandler.obtainMessage();
                msg.obj = accountInfoJson.getMessage();
                Bundle data = new Bundle();
                // This key must match the one MyFragmentMessageCallback reads in case 2, or the
                // profile views are not updated.
                data.putParcelable("http://api.service.example/api/app/getAccountNew", userInfo);
                msg.setData(data);
                msg.what = 2;
                fragment.messageHandler.sendMessage(msg);
            }


        }
    }
}
