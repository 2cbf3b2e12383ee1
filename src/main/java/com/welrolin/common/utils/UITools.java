/*
 * Gathers static UI helpers: they start or finish activities and then apply enter and exit
 * animations, convert dp to pixels with the screen density, and copy text to the system clipboard
 * with a confirmation toast. The animation is applied right after startActivity,
 * startActivityForResult or finish, because overridePendingTransition affects only the transition
 * those calls have just started.
 */
package com.welrolin.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.welrolin.R;

public class UITools {
	
	
	public static  void opneWindowDefault(Activity from_activity, Intent to_intent) {
		
		from_activity.startActivity(to_intent);
		from_activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}	
	
	public static  void openWindow(Activity from_activity, Intent to_intent,
			int fade_in_animation_id, int fade_out_animation_body_id) {
		from_activity.startActivity(to_intent);
		// Passing -1 for either id skips overridePendingTransition, so the system's default
		// transition plays.
		if (fade_in_animation_id != -1 && fade_out_animation_body_id != -1) {
			from_activity.overridePendingTransition(fade_in_animation_id, fade_out_animation_body_id);
		}
	}	

	public static  void openWindowRightIn(Activity from_activity, Intent to_intent) {
		
		openWindow(from_activity, to_intent, R.anim.activity_slide_right_in, R.anim.activity_zoom_in);
	}     	
	
	/**
	 * The context must be an Activity; any other context starts the activity and then fails on the
	 * cast.
	 */
	public static  void openWindowRightIn(Context Mcontext, Intent to_intent) {
		Mcontext.startActivity(to_intent);
		((Activity)Mcontext).overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_zoom_in);

	}
	
	public static  void openWindowForResult(Activity from_activity, Intent to_intent,int requestcode) {
		from_activity.startActivityForResult(to_intent, requestcode);
		from_activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}
	
	public static void openWindowForResultrightin(Activity from_activity, Intent to_intent,int requestcode){
		from_activity.startActivityForResult(to_intent, requestcode);
		from_activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_zoom_in);
	}

	public static  void closeWindow(Activity from_activity, int fade_in_animation_body_id, int fade_out_animation_body_id) {
		
		// Finishes first so that the given animations apply to the closing transition.
		from_activity.finish();
		if (fade_in_animation_body_id != -1 && fade_out_animation_body_id != -1) {
			from_activity.overridePendingTransition(fade_in_animation_body_id, fade_out_animation_body_id);
		}
	}
	
	public static  void closeWindowRightOut(Activity from_activity) {
		
		closeWindow(from_activity, R.anim.activity_zoom_out, R.anim.activity_slide_right_out);
		
	}
	
	
	public static int getPixels(Context nowContext, int dipValue){
		//DisplayMetrics类提供有关显示的一般信息，例如大小，与显示相关的密度和字体缩放
		DisplayMetrics r = nowContext.getResources().getDisplayMetrics();
		//dp转px，四舍五入
		float px =dipValue*r.density+0.5f;
		return (int)px;
	}

	/**
	 * 复制内容到系统剪贴板
	 */
	public static void copyString(Context context,TextView txt){
		copyString(context, txt.getText().toString());
	}
	
	/**
	 * 复制内容到系统剪贴板
	 */
	public static void copyString(Context context,String text){
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text also serves as the clip label; the toast is shown once the clip is set.
		clip.setPrimaryClip(ClipData.newPlainText(text,text));
		ToastUtil.getInstance().showToast(context, R.string.copy_to_system_ok);
	}

}
