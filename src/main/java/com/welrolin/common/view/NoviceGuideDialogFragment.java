/*
 * Shows a full-screen guide dialog with five task rows (user center, sign-in, share ad, depth
 * task, lock screen) and a close icon, all handled by one onClick. onCreateView styles the window,
 * binds every row and label, and opens a per-user SharedPreferences whose editor is kept for later
 * clicks. The host changes labels, icons and paddings through the public setters. Those setters
 * touch views that are bound only in onCreateView, so they work only after it has run. getInstance
 * hands out one shared instance, so its bound views and preferences carry over between showings.
 */
package com.welrolin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.DensityUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.homepage.SignInActivity;
import com.welrolin.homepage.SignInInfoActivity;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.taskhall.TaskHallActivity;

public class NoviceGuideDialogFragment extends DialogFragment implements View.OnClickListener {

    private RelativeLayout guideDialogUserCenter;
    private RelativeLayout guideDialogSignIn;
    private RelativeLayout guideDialogShareAd;
    private RelativeLayout guideDialogDepthTask;
    private RelativeLayout guideDialogLockScreen;
    /**
     * Editor taken from preferences in onCreateView and reused by every click that records a guide
     * flag; commit() writes each flag synchronously.
     */
    private SharedPreferences.Editor edit;
    private TextView tvGuideUserCenterGo;
    private TextView tvGuideSignInGo;
    private TextView tvGuideShareAdGo;
    private TextView tvGuideDepthTaskGo;
    private TextView tvGuideLockScreenGo;
    public ImageView guideDialogClose;
    public RelativeLayout layoutGuideDialogFill;
    public ImageView guideDialogRocket;
    /**
     * Per-user preference file, opened in onCreateView and null until then, so onClick relies on
     * the view having been created first.
     */
    private SharedPreferences preferences;

    public NoviceGuideDialogFragment() {

    }

    /**
     * Returns the single instance held by SingletonHolder, so every caller shares the same fields,
     * views and preference editor.
     */
    public static NoviceGuideDialogFragment getInstance() {
        return NoviceGuideDialogFragment.SingletonHolder.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment builds the dialog before onCreateView, so getDialog() is available here
        // and its window can be styled before the layout is inflated.
        Window window = getDialog().getWindow();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This false overrides the true set two lines above, so touching outside never closes the
        // dialog; requestWindowFeature is called before any content is added.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.ShakeSignInAnimation;
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.rew_bg);
        // MATCH_PARENT on both axes makes the dialog fill the screen, with rew_bg as the window
        // background behind the inflated layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.guide_novice_popwindow, container, false);
        guideDialogClose = (ImageView) view.findViewById(R.id.iv_guide_dialog_close);
        guideDialogUserCenter = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_user_center);
        guideDialogSignIn = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_sign_in);
        guideDialogShareAd = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_share_ad);
        guideDialogDepthTask = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_depth_task);
        guideDialogLockScreen = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_lock_screen);
        layoutGuideDialogFill = (RelativeLayout) view.findViewById(R.id.layout_guide_dialog_fill);
        guideDialogRocket = (ImageView) view.findViewById(R.id.iv_guide_dialog_rocket);
        tvGuideUserCenterGo = (TextView) view.findViewById(R.id.tv_guide_user_center_go);
        tvGuideSignInGo = (TextView) view.findViewById(R.id.tv_guide_sign_in_go);
        tvGuideShareAdGo = (TextView) view.findViewById(R.id.tv_guide_share_ad_go);
        tvGuideDepthTaskGo = (TextView) view.findViewById(R.id.tv_guide_depth_task_go);
        tvGuideLockScreenGo = (TextView) view.findViewById(R.id.tv_guide_lock_screen_go);
        // Listeners go only on the row layouts and the close icon; the label TextViews, rocket and
        // fill views take no clicks of their own.
        guideDialogLockScreen.setOnClickListener(this);
        guideDialogDepthTask.setOnClickListener(this);
        guideDialogUserCenter.setOnClickListener(this);
        guideDialogShareAd.setOnClickListener(this);
        guideDialogSignIn.setOnClickListener(this);
        guideDialogClose.setOnClickListener(this);

        // The user id read from disk is turned into a string that selects which user's preference
        // file is opened, so the flags written in onClick are kept per user.
        String s = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
        preferences = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), s);
        edit = preferences.edit();
        return view;
    }

    /**
     * Listeners are set on the row layouts and close icon, and the cases match those ids.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_guide_dialog_user_center:
                startActivity(new Intent(getActivity(), UserDataActivity.class));
                break;
            case R.id.layout_guide_dialog_sign_in:
                // A missing key defaults to false, so a user with no recorded sign-in goes to
                // SignInActivity; only a stored true opens SignInInfoActivity.
                if (preferences.getBoolean("isSignIn", false)) {
                    startActivity(new Intent(getContext(), SignInInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), SignInActivity.class));
                }
                break;
            case R.id.layout_guide_dialog_share_ad:
                startActivity(new Intent(getActivity(), TaskHallActivity.class));
                // The activity is started first, then the flag recording this step is committed
                // within the same click.
                edit.putBoolean("isShipShareAd", true);
                edit.commit();
                break;
            case R.id.layout_guide_dialog_depth_task:
                // This row only records its flag and starts no activity.
                edit.putBoolean("isShipDepthTask", true);
                edit.commit();
                break;
            case R.id.layout_guide_dialog_lock_screen:
                startActivity(new Intent(getActivity(), LockScreenControlActivity.class));
                edit.putBoolean("isShipLockScreen", true);
                edit.commit();
                break;
            case R.id.iv_guide_dialog_close:
                // isAdded guards dismiss, so a click that arrives after the fragment is detached
                // does nothing.
                if (isAdded()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Sets the close icon's top padding to close and the rocket's top padding to rocket, both in
     * pixels, and keeps their other sides. The rocket's left padding loses
     * DensityUtil.dipTopx(context, 5) on every call, so repeated calls add up: from 40 with a
     * result of 10, one call leaves 30 and a second leaves 20.
     */
    public void setImageSite(Context context, int close, int rocket) {
        guideDialogClose.setPadding(guideDialogClose.getPaddingLeft(), close,
                guideDialogClose.getPaddingRight(), guideDialogClose.getPaddingBottom());
        guideDialogRocket.setPadding(guideDialogRocket.getPaddingLeft() - DensityUtil.dipTopx(context, 5), rocket,
                guideDialogRocket.getPaddingRight(), guideDialogRocket.getPaddingBottom());
    }

    /**
     * Replaces the user-center label; like every setter below, it needs the views that
     * onCreateView binds.
     */
    public void setGuideUserCenterGo(String s) {
        tvGuideUserCenterGo.setText(s);
    }

    public void setGuideSignInGo(String s) {
        tvGuideSignInGo.setText(s);
    }

    public void setGuideShareAdGo(String s) {
        tvGuideShareAdGo.setText(s);
    }

    public void setGuideDepthTaskGo(String s) {
        tvGuideDepthTaskGo.setText(s);
    }

    public void setGuideLockScreenGo(String s) {
        tvGuideLockScreenGo.setText(s);
    }

    /**
     * Places the given drawable to the left of the label and the fixed user-center arrow to its
     * right, then clears the text. setCompoundDrawables draws nothing without bounds, so both
     * drawables are bounded from 0,0 to their minimum width and height; a 48x48 icon gets the
     * bounds 0,0,48,48.
     */
    public void setGuideUserCenterGoLeft(int img) {
        Drawable drawable = getResources().getDrawable(img);
        Drawable right = getResources().getDrawable(R.drawable.guide_user_center_go);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGuideUserCenterGo.setCompoundDrawables(drawable, null, right, null);
        tvGuideUserCenterGo.setText("");
    }

    /**
     * Same steps as the user-center version, with the sign-in arrow on the right and the sign-in
     * label cleared.
     */
    public void setGuideSignInGoLeft(int img) {
        Drawable drawable = getResources().getDrawable(img);
        Drawable right = getResources().getDrawable(R.drawable.guide_sign_in_go);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGuideSignInGo.setCompoundDrawables(drawable, null, right, null);
        tvGuideSignInGo.setText("");
    }

    /**
     * Same steps, with the share-ad arrow on the right; the label keeps only its two drawables.
     */
    public void setGuideShareAdGoLeft(int img) {
        Drawable drawable = getResources().getDrawable(img);
        Drawable right = getResources().getDrawable(R.drawable.guide_share_ad_go);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGuideShareAdGo.setCompoundDrawables(drawable, null, right, null);
        tvGuideShareAdGo.setText("");
    }

    /**
     * Same steps, with the depth-task arrow on the right.
     */
    public void setGuideDepthTaskGoLeft(int img) {
        Drawable drawable = getResources().getDrawable(img);
        Drawable right = getResources().getDrawable(R.drawable.guide_depth_task_go);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGuideDepthTaskGo.setCompoundDrawables(drawable, null, right, null);
        tvGuideDepthTaskGo.setText("");
    }

    /**
     * Same steps, with the lock-screen arrow on the right.
     */
    public void setGuideLockScreenGoLeft(int img) {
        Drawable drawable = getResources().getDrawable(img);
        Drawable right = getResources().getDrawable(R.drawable.guide_lock_screen_go);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGuideLockScreenGo.setCompoundDrawables(drawable, null, right, null);
        tvGuideLockScreenGo.setText("");
    }

    /**
     * Holder class that defers creating INSTANCE until getInstance first reads it; class
     * initialization ensures it is created only once.
     */
    private static class SingletonHolder {
        private static final NoviceGuideDialogFragment INSTANCE = new
                NoviceGuideDialogFragment();
    }
}
