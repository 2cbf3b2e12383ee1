/*
 * Describes one ad slot on top of AdContent: its type, id, refresh interval, requested count,
 * linked listener object, width and placement in its parent view. The constructor first writes
 * defaults, then overwrites width and maxCount with its arguments. gravity stays centred and the
 * offsets stay at zero until a caller changes them.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import android.view.Gravity;

import com.syteza.sadkla.libs.adsbase.k.c.spec.AdSpec;
import com.syteza.sadkla.libs.core.crypto.Crypto;

/**
 * 广告位信息.
 */
public class AdSpace extends AdContent {
	
	public static final String DECODED_STRING = Crypto.decrypt("gVW28b/m0nDSN3Bw3Yz1I9Oyuu0gySiaZs2zxv4eSDtzbnLxZ4ZvHg==", "android", "androida".getBytes());
    
    /**
     * 广告位类型.
     */
    public AdSpec adType;
    
    /**
     * 广告位ID.
     */
    public String slotId;
    
    /**
     * 刷新间隔.
     */
    public int refreshInterval;
    
    /**
     * 请求广告数.
     */
    public int maxCount;
    
    /**
     * 关联的广告信息.
     */
    public com.syteza.sadkla.libs.adsbase.banner.AdInfo adListener;
    
    /**
     * 广告宽度.
     */
    public int width;
	
	/**
	 * 广告位构造函数.
	 * @param width 广告位宽度
	 * @param maxCount 广告请求密度
	 */
	public AdSpace(int width, int maxCount){
		// The last two lines of the constructor overwrite these defaults, so the instance always
		// ends with the width and maxCount passed in.
		this.maxCount = 100;
		this.width = 0;
		gravity = Gravity.CENTER;
		offsetX = 0;
		offsetY = 0;
		this.width = width;
		this.maxCount = maxCount;
	}
    
    /**
     * 广告位在父容器中的对齐位置
     */
    public int gravity;
    
    /**
     * 广告位在父容器中的偏移量
     */
    public int offsetX;
    public int offsetY;
}
