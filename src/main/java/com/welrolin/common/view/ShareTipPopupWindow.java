/*
 * Builds a full-screen share-tip popup from one inflated layout. The constructor looks up its
 * views and wires a single caller-supplied click listener to the button and three icons. It then
 * fills the text for the requested tip type and configures the window. The type-specific setters
 * read string resources through mContext, so the context must be stored before they run. Only
 * types 2 and 3 change the layout; any other value leaves the layout's own text and all icons
 * visible.
 */
package com.welrolin.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolin.R;

/**
 * 显示分享提示的PopupWindow对象
 */
public class ShareTipPopupWindow extends PopupWindow {
	
	/**
	 * These are the values passed as shareTipType; the constructor's switch compares against these
	 * two only.
	 */
	public static final int PICTURE_SHARE_TIP = 2;
	public static final int TEXT_SHARE_TIP = 3;
	
	private View mView;
    private Context mContext;
    
    private TextView tv_share_title;
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;
    private TextView tv_text4;
    private TextView btnShareTip;
    private ImageView ivWechatSmall;
    private ImageView ivWeiboSmall;
    private ImageView ivQzoneSmall; 
    
    /**
     * 初始化PopupWindow
     */
  	public ShareTipPopupWindow(Context context, int shareTipType, View.OnClickListener listener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the layout root's own layout_ size attributes; the
        // popup size is set below instead.
        mView = inflater.inflate(R.layout.share_tip_window, null);
        // Must run before the listener calls below, which would otherwise dereference null fields.
        getView(mView);
        // The same listener handles all four views, so it must tell them apart itself, for example
        // by view id.
        btnShareTip.setOnClickListener(listener);
        ivWechatSmall.setOnClickListener(listener);
        ivWeiboSmall.setOnClickListener(listener);
        ivQzoneSmall.setOnClickListener(listener);
        // Assigned before the switch because both tip setters call mContext.getResources(); moving
        // this later would throw NullPointerException.
        this.mContext = context;
        
        switch( shareTipType ) {
        	case PICTURE_SHARE_TIP:
        		setPictureShareTip();
        		break;
        	case TEXT_SHARE_TIP:
        		setTextShareTip();
        		break;
    	    default:
    	    	break;
        }
        
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key events such as back while it is showing.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.SharePopupAnimation);
        // This ARGB colour has alpha 0xB0, about 69% opaque black, and dims whatever lies behind
        // the full-screen popup.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setOutsideTouchable(true);
    }
  	
  	/**
  	 * 获取View，并初始化操作
  	 * @param rootView
  	 */
  	private void getView(View rootView) {
  		tv_share_title = (TextView) rootView.findViewById(R.id.tv_share_title);
  		tv_text1 = (TextView) rootView.findViewById(R.id.tv_text1);
  		tv_text2 = (TextView) rootView.findViewById(R.id.tv_text2);
  		tv_text3 = (TextView) rootView.findViewById(R.id.tv_text3);
  		tv_text4 = (TextView) rootView.findViewById(R.id.tv_text4);
  		btnShareTip = (TextView) rootView.findViewById(R.id.btn_share_tip);
  		ivQzoneSmall = (ImageView) rootView.findViewById(R.id.iv_qzone_small);
        ivWechatSmall = (ImageView) rootView.findViewById(R.id.iv_wechat_small);
        ivWeiboSmall = (ImageView) rootView.findViewById(R.id.iv_weibo_small);
	}
  	
  	/**
  	 * 设置直接分享提示
  	 */
  	@SuppressWarnings("unused")
	private void setNativeShareTip() {
  		//获得新的字符串
  		tv_share_title.setText(mContext.getResources().getString(R.string.direct_share_title));
  	}
  	
  	/**
  	 * 设置图片分享提示
  	 */
  	private void setPictureShareTip() {
  		//获得新的字符串
  		tv_share_title.setText(mContext.getResources().getString(R.string.image_share_title));
  		tv_text1.setText(mContext.getResources().getString(R.string.image_share_text1));
  		tv_text2.setText(mContext.getResources().getString(R.string.image_share_text2));
  		tv_text3.setText(mContext.getResources().getString(R.string.image_share_text3));
  		tv_text4.setText(mContext.getResources().getString(R.string.image_share_text4));
  		// Picture tips keep only ivWechatSmall visible; text tips instead keep all three icons and
  		// hide the fourth text line.
  		ivQzoneSmall.setVisibility(View.GONE);
  		ivWeiboSmall.setVisibility(View.GONE);
  	}
  	
  	/**
  	 * 设置文字分享提示
  	 */
  	private void setTextShareTip() {
  		//获得新的字符串
  		tv_share_title.setText(mContext.getResources().getString(R.string.copy_share_title));
  		tv_text1.setText(mContext.getResources().getString(R.string.copy_share_text1));
  		tv_text2.setText(mContext.getResources().getString(R.string.copy_share_text2));
  		tv_text3.setText(mContext.getResources().getString(R.string.copy_share_text3));
  		tv_text4.setVisibility(View.GONE);
  	}
}
