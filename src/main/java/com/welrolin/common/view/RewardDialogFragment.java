/*
 * Shows a full-screen reward dialog that can chain a second showing of itself. If it is dismissed
 * while userInfoData is set and getWorkDialog() returns 1, it switches to the work title, drops
 * userInfoData and shows itself again. Otherwise it finishes the host if that host is a live
 * ShowDialogActivity. The single instance from getInstance keeps isWork and userInfoData between
 * showings, so callers set them before show.
 */
package com.welrolin.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.my.userdata.ShowDialogActivity;

public class RewardDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView close;
    /**
     * Once true, it stays true until setIsWork changes it, so every later showing keeps the work
     * title.
     */
    private boolean isWork;
    private UserInfoData userInfoData;

    public RewardDialogFragment() {

    }

    public static RewardDialogFragment getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The false set last wins, so touching outside does not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.ShakeSignInAnimation;
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.rew_bg);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.dialog_reward, container, false);
        close = (ImageView) view.findViewById(R.id.dialog_close);
        // When isWork is set, the money label shows reward_title3 in place of the text from the
        // layout.
        if (isWork) {
            ((TextView) view.findViewById(R.id.tv_money_value)).setText(R.string.reward_title3);
        }
        close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                if (isAdded()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // userInfoData is cleared before show, so the next dismiss takes the else branch and the
        // chain stops after one extra showing.
        if (userInfoData != null && userInfoData.getWorkDialog() == 1) {
            isWork = true;
            userInfoData = null;
            if (isAdded()) {
                show(getFragmentManager(), "rewardDialog");
            }
        } else {
            FragmentActivity activity = getActivity();
            // The activity is finished only when it is still running and is a ShowDialogActivity;
            // any other host stays open.
            if (activity != null && !activity.isFinishing() && activity instanceof ShowDialogActivity) {
                activity.finish();
            }
        }
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    public void setIsWork(boolean isWork) {
        this.isWork = isWork;
    }

    private static class SingletonHolder {
        private static final RewardDialogFragment INSTANCE = new RewardDialogFragment();
    }
}
