/*
 * Extends an ad space with sizing relative to the screen. getWidth and getHeight read the current
 * display through DisplayInfo. They scale its size by the ratios, or they pick a fixed size for
 * the current orientation. Ratio mode applies only when both ratios are positive, and the setters
 * clamp each ratio into 0 to 1. Any failure yields 0.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import android.content.Context;

import com.syteza.sadkla.libs.system.DisplayInfo;

/**
 * 带宽高的广告位信息.
 */
public final class AdSizedSpace extends AdSpace {

	/** 广告位最大宽度 */
	public int maxWidth = -9999;

	/** 广告位最大高度 */
	public int maxHeight = -9999;

	/** 竖屏时广告位尺寸 */
	public int portraitSize = 0;

	/** 横屏时广告位尺寸 */
	public int landscapeSize = 0;

	/** 广告位宽与屏幕宽比例 */
	public double widthRatio = 0;

	/** 广告位高与屏幕高比例 */
	public double heightRatio = 0;

	/** 是否全屏 */
	public boolean fullScreen = false;

	public final int getWidth(Context context) {
		int size = 0;
		try {
			DisplayInfo info = DisplayInfo.get(context);
			// Both ratios must be positive, even though only widthRatio is used here. A 1080 px
			// wide screen with widthRatio 0.5 gives 540, and fractions are truncated toward zero.
			if (heightRatio > 0 && widthRatio > 0) {
				size = (int) (info.width * widthRatio);
			} else if (info.width > info.height) {
				size = landscapeSize;
			} else {
				size = portraitSize;
			}
		} catch (Throwable t) {
		}
		return size;
	}

	public final int getHeight(Context context) {
		int size = 0;
		try {
			DisplayInfo info = DisplayInfo.get(context);
			if (heightRatio > 0 && widthRatio > 0) {
				size = (int) (info.height * heightRatio);
			} else if (info.width > info.height) {
				// Height takes the opposite field to getWidth. In landscape it returns
				// portraitSize, and in portrait it returns landscapeSize.
				size = portraitSize;
			} else {
				size = landscapeSize;
			}
		} catch (Throwable t) {
		}
		return size;
	}

	/**
	 * 构造函数.
	 * @param width 广告宽度
	 * @param maxCount 密度
	 */
	public AdSizedSpace(int width, int maxCount) {
		super(width, maxCount);
	}
	
	/**
	 * 设置广告位宽与屏幕宽比例, 取值限制在0到1之间.
	 * @param ratio 比例值
	 */
	public final void setWidthRatio(double ratio){
		// Out-of-range values are clamped, not rejected. -0.2 becomes 0, which also turns ratio
		// mode off, and 1.5 becomes 1.
		if(ratio<0){
			ratio = 0;
		}
		
		if(ratio>1){
			ratio = 1;
		}
		
		widthRatio = ratio;
	}
	
    /**
     * 设置广告位高与屏幕高比例, 取值限制在0到1之间.
     * 宽高比例均大于0时, 按比例计算尺寸.
     * 
     * @param ratio 比例值
     */
    public final void setHeightRatio(double ratio) {
        if (ratio < 0) {
            ratio = 0;
        }
        
        if (ratio > 1) {
            ratio = 1;
        }
        
        heightRatio = ratio;
    }
}
