/*
 * Handles on the handler's thread the messages that the Volley listeners post to
 * MyFragment.messageHandler, turning each what code into UI work. Codes 1, 3 and 8 show msg.obj as
 * a toast. Code 2 fills the profile views from the user data in the Bundle, stores that data on
 * the app, may show the reward dialog and then shows the server message. Code 9 opens
 * MyProfitActivity with the income data. Messages that arrive while the fragment has no activity
 * are not handled.
 */
package com.welrolin.my;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ADIncomeDetialDateJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.userdata.MyProfitActivity;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class MyFragmentMessageCallback implements Handler.Callback {
    final MyFragment fragment;

    MyFragmentMessageCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false passes the message on to the Handler's own handleMessage. The plain
        // Handler in MyFragment does nothing there, so the message is dropped.
        if (fragment.getActivity() == null) {
            return false;
        }
        switch (msg.what) {
            case 1:
            case 3:
                // Code 1 (server error message) and code 3 (connection failure) share this toast
                // path.
                if (msg.obj != null  && fragment.isAdded()) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(),
                            msg.obj.toString());
                }
                break;
            case 2:
                // The Bundle key must equal the one AccountInfoResponseListener writes.
                Bundle data = msg.getData();
                if (data != null) {
                    UserInfoData userInfo = data.getParcelable("http://api.service.example/api/app/getAccountNew");
                    if(userInfo != null) {
                        fragment.nicknameText.setText(userInfo.getNickName());
                        String tel = userInfo.getTel();
                        // A blank phone number is shown as a third-party-login account; otherwise
                        // the number is shown after the account label.
                        if (CommonString.isBlank(tel)) {
                            tel = "账号:第三方登录";
                        } else {
                            tel = "账号:" + tel;
                        }
                        fragment.accountNumberText.setText(tel);
                        // Only levels 0 to 9 set the text to LV.n; any other level leaves the
                        // earlier text in place.
                        switch (userInfo.getUserLevel()) {
                            case 0:
                                fragment.levelText.setText("LV.0");
                                break;
                            case 1:
                                fragment.levelText.setText("LV.1");
                                break;
                            case 2:
                                fragment.levelText.setText("LV.2");
                                break;
                            case 3:
                                fragment.levelText.setText("LV.3");
                                break;
                            case 4:
                                fragment.levelText.setText("LV.4");
                                break;
                            case 5:
                                fragment.levelText.setText("LV.5");
                                break;
                            case 6:
                                fragment.levelText.setText("LV.6");
                                break;
                            case 7:
                                fragment.levelText.setText("LV.7");
                                break;
                            case 8:
                                fragment.levelText.setText("LV.8");
                                break;
                            case 9:
                                fragment.levelText.setText("LV.9");
                                break;
                        }
                        // idAuth 2 gets the verified badge, and 0, 1 and 3 get the not-verified
                        // one. Any other value leaves the badge unchanged.
                        switch (userInfo.getIdAuth()) {
                            case 0:
                            case 1:
                            case 3:
                                fragment.identityStateText.setBackgroundResource(R.drawable.level_id_no_oval);
                                fragment.identityStateText.setText(R.string.user_identity_no);
                                fragment.identityStateText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                                break;
                            case 2:
                                fragment.identityStateText.setBackgroundResource(R.drawable.level_id_ok_oval);
                                fragment.identityStateText.setText(R.string.user_identity_ok);
                                fragment.identityStateText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                                break;
                        }
                        // A null rate clears the text, so a rate from an earlier reply is not left
                        // on screen.
                        if (userInfo.getShowRate() != null) {
                            fragment.incomeRatioText.setText("收益比:" + userInfo.getShowRate());
                        } else {
                            fragment.incomeRatioText.setText("");
                        }
                        String exp = userInfo.getTotalExp();
                        String maxExp = userInfo.getUpgradeExp();
                        // Example: exp "45", maxExp "200": 45/200 = 0.22 after FLOOR to 2 places,
                        // times 100 = 22%. maxExp "0" leaves the bar as it is, and non-numeric
                        // text throws NumberFormatException.
                        if (exp != null && maxExp != null) {
                            BigDecimal num1 = new BigDecimal(exp);
                            BigDecimal num2 = new BigDecimal(maxExp);
                            fragment.experienceText.setText("  " + exp + "/" + maxExp);
                            if (num2.signum() != 0) {
                                // Flooring at two places gives whole percents that never round up.
                                // For example, 199/200 = 0.995 floors to 0.99, which gives 99, so
                                // the bar reaches 100 only when exp equals maxExp.
                                int rate = num1.divide(num2,2, RoundingMode.FLOOR).multiply(BigDecimal.valueOf(100.0)).setScale(0, RoundingMode.FLOOR).intValue();
                                fragment.experienceProgress.setProgress(rate);
                            }
                        }
                        // The avatar is loaded only for a non-empty URL. Loading and errors show
                        // the default icon, and the image is resized to 90 by 90 and then
                        // center-cropped.
                        if (!CommonString.isEmpty(userInfo.getUserImg())) {
                            String round = userInfo.getUserImg();
                            Picasso.with(fragment.getContext())
                                    .load(round)
                                    .resize(90, 90)
                                    .placeholder(R.drawable.user_icon)
                                    .error(R.drawable.user_icon)
                                    .centerCrop()
                                    .into(fragment.userIconView, null);
                        }
                        // Makes the latest user data available across the app.
                        MyApp.getInstance().setmUserInfo(userInfo);
                        MainActivity mainActivity = (MainActivity) fragment.getActivity();
                        // The cast requires a MainActivity host. The reward dialog is considered
                        // only while the host's tab at index 3 is current.
                        if (mainActivity.getmTabHost().getCurrentTab() == 3) {
                            MyFragment.showRewardDialogForData(fragment.getActivity(), userInfo);
                        }
                    }
                }
                // This runs even when the Bundle or the user data is missing, so the server
                // message is still shown after any view update.
                if (msg.obj != null && fragment.isAdded()) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(),
                            msg.obj.toString());
                }
                break;
            // Code 8 is the income-detail "error" reply from IncomeDetailResponseListener.
            case 8:
                if (msg.obj != null && fragment.isAdded()) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(), msg.obj.toString());
                }
                break;
            case 9:
                if (msg.obj != null) {
                    // Fragment.startActivity throws when the fragment is not attached, so the
                    // screen is opened only while it is attached.
                    if (fragment.isAdded()) {
                        ADIncomeDetialDateJson ADIncomeDetialDateJson = (ADIncomeDetialDateJson) msg.obj;
                        ADIncomeDetialDateJson.getProfitList();
                        Intent intent = new Intent(fragment.getActivity(),
                                MyProfitActivity.class);
                        intent.putExtra("data", ADIncomeDetialDateJson);
                        fragment.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
        // Once an activity exists, every code is reported as handled, including unknown ones.
        return true;
    }
}
