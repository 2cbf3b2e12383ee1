/*
 * Groups ad spaces under one group id in a raw list that the constructor creates, so addSpace
 * works on any new instance.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告组
 */
public final class AdGroup implements Serializable {
    /**
     * 组Id
     */
    public String groupId;
    
    /**
     * 广告位列表
     */
    public ArrayList ads;
    
    /**
     * 添加广告位.
     * 
     * @param space 广告位
     * @return 添加结果
     */
    public boolean addSpace(AdSpace space) {
        // ArrayList.add always returns true here, and it accepts duplicates and null.
        return ads.add(space);
    }

	public AdGroup(){
		ads = new ArrayList();
	}
}
