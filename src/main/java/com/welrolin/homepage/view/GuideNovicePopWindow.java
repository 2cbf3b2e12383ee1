/*
 * Shows a full-screen guide popup that lists five tasks. Each task row and the close icon report
 * clicks to one listener passed in, which must tell them apart by view id. Callers fill each row's
 * action label either with text or, through the GoLeft methods, with a chosen left icon beside a
 * fixed right icon. setImageSite shifts the close and rocket images.
 */
package com.welrolin.homepage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.utils.DensityUtil;

public class GuideNovicePopWindow extends PopupWindow {
	private View mView;
	/**
	 * Kept so the GoLeft methods can load drawables.
	 */
	private Context context;
	private RelativeLayout guideDialogUserCenter, guideDialogSignIn,
			guideDialogShareAd, guideDialogDepthTask, guideDialogLockScreen;
	/**
	 * Public so callers can reach the fill area, close icon and rocket views directly.
	 */
	public RelativeLayout layoutGuideDialogFill;
	public ImageView guideDialogClose, guideDialogRocket;
	private TextView tvGuideUserCenterGo, tvGuideSignInGo, tvGuideShareAdGo,
			tvGuideDepthTaskGo, tvGuideLockScreenGo;

	public GuideNovicePopWindow(Context context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout params are not applied and the popup's
		// own size settings below decide its size.
		mView = inflater.inflate(R.layout.guide_novice_popwindow, null);
		this.context = context;
		guideDialogClose = (ImageView) mView
				.findViewById(R.id.iv_guide_dialog_close);
		guideDialogUserCenter = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_user_center);
		guideDialogSignIn = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_sign_in);
		guideDialogShareAd = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_share_ad);
		guideDialogDepthTask = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_depth_task);
		guideDialogLockScreen = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_lock_screen);
		layoutGuideDialogFill = (RelativeLayout) mView
				.findViewById(R.id.layout_guide_dialog_fill);
		guideDialogRocket = (ImageView) mView
				.findViewById(R.id.iv_guide_dialog_rocket);
		tvGuideUserCenterGo = (TextView) mView
				.findViewById(R.id.tv_guide_user_center_go);
		tvGuideSignInGo = (TextView) mView.findViewById(R.id.tv_guide_sign_in_go);
		tvGuideShareAdGo = (TextView) mView.findViewById(R.id.tv_guide_share_ad_go);
		tvGuideDepthTaskGo = (TextView) mView.findViewById(R.id.tv_guide_depth_task_go);
		tvGuideLockScreenGo = (TextView) mView.findViewById(R.id.tv_guide_lock_screen_go);

		// Only these six views get the listener; the Go labels, the rocket and the fill area are
		// not wired here.
		guideDialogLockScreen.setOnClickListener(listener);
		guideDialogDepthTask.setOnClickListener(listener);
		guideDialogUserCenter.setOnClickListener(listener);
		guideDialogShareAd.setOnClickListener(listener);
		guideDialogSignIn.setOnClickListener(listener);
		guideDialogClose.setOnClickListener(listener);
		setContentView(mView);
		// Fills the screen in both directions, with the dialog_bg colour as the background behind
		// the layout.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup receives key events such as back, which dismisses it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.dialog_bg)));
		setOutsideTouchable(true);
	}

	/**
	 * Sets the close icon's top padding to top1 and the rocket's top padding to top2, both in
	 * pixels. It also cuts 5 dp from the rocket's current left padding on each call, so repeated
	 * calls add up: two calls subtract 10 dp. The context argument is used only for the dp
	 * conversion.
	 */
	public void setImageSite(Context context, int top1, int top2) {
		guideDialogClose.setPadding(guideDialogClose.getPaddingLeft(), top1,
				guideDialogClose.getPaddingRight(),
				guideDialogClose.getPaddingBottom());
		guideDialogRocket.setPadding(guideDialogRocket.getPaddingLeft()
				- DensityUtil.dipTopx(context, 5.0f), top2,
				guideDialogRocket.getPaddingRight(),
				guideDialogRocket.getPaddingBottom());
	}

	/**
	 * The five text setters only replace a label's text; icons set earlier by a GoLeft method stay
	 * in place.
	 */
	public void setGuideUserCenterGo(String content) {
		tvGuideUserCenterGo.setText(content);
	}

	public void setGuideSignInGo(String content) {
		tvGuideSignInGo.setText(content);
	}

	public void setGuideShareAdGo(String content) {
		tvGuideShareAdGo.setText(content);
	}

	public void setGuideDepthTaskGo(String content) {
		tvGuideDepthTaskGo.setText(content);
	}

	public void setGuideLockScreenGo(String content) {
		tvGuideLockScreenGo.setText(content);
	}

	/**
	 * Replaces the label's text with two icons: resId on the left and a fixed drawable on the
	 * right.
	 */
	public void setGuideUserCenterGoLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Drawable drawable2 = context.getResources().getDrawable(
				R.drawable.guide_user_center_go);
		// setCompoundDrawables draws with bounds already set, so each drawable gets bounds from
		// its minimum size; without them the icon would have empty bounds.
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvGuideUserCenterGo.setCompoundDrawables(drawable, null, drawable2,
				null);
		// The text is cleared so only the icons show. The other four GoLeft methods follow this
		// same pattern for their own rows.
		tvGuideUserCenterGo.setText("");
	}

	public void setGuideSignInGoLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Drawable drawable2 = context.getResources().getDrawable(
				R.drawable.guide_sign_in_go);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvGuideSignInGo.setCompoundDrawables(drawable, null, drawable2, null);
		tvGuideSignInGo.setText("");
	}

	public void setGuideShareAdGoLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Drawable drawable2 = context.getResources().getDrawable(
				R.drawable.guide_share_ad_go);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvGuideShareAdGo.setCompoundDrawables(drawable, null, drawable2, null);
		tvGuideShareAdGo.setText("");
	}

	public void setGuideDepthTaskGoLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Drawable drawable2 = context.getResources().getDrawable(
				R.drawable.guide_depth_task_go);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvGuideDepthTaskGo.setCompoundDrawables(drawable, null, drawable2, null);
		tvGuideDepthTaskGo.setText("");
	}

	public void setGuideLockScreenGoLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Drawable drawable2 = context.getResources().getDrawable(
				R.drawable.guide_lock_screen_go);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvGuideLockScreenGo.setCompoundDrawables(drawable, null, drawable2, null);
		tvGuideLockScreenGo.setText("");
	}

}
