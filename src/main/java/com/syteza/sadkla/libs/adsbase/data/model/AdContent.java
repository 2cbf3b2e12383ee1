/*
 * Holds the text and image fields of one ad and resolves which image location to use. The cache
 * directory is a single static value shared by every instance, while the file name belongs to each
 * instance. getImageUrl can only yield a local path after setCacheDir has run and fileName is set.
 * setImagePath keeps loadState in step with whether imagePath ended up null.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import java.io.Serializable;

import com.syteza.sadkla.libs.core.util.StringUtils;

/**
 * 广告内容角色基类.
 */
public class AdContent implements Serializable {
    
	/**
     * 图片缓存目录.
     */
    private static String cacheDir = null;
	
    /**
     * 广告位标题.
     */
    public String title;
    
    /**
     * 广告位描述.
     */
    public String description;
    
    /**
     * 广告图片路径/URL
     */
    public String imagePath;
    
    /**
     * 广告缓存文件名
     */
    public String fileName = null;
    
    /**
     * 加载状态, 1: 未设置, 2: 已设置路径或URL.
     */
    public int loadState = 1;
    
    /**
     * 广告兜底URL
     */
    public String fallbackUrl;
    
    /**
     * 获取图片路径或URL.
     * 
     * @return 缓存目录与文件名均已设置时返回本地文件路径, 否则返回兜底URL
     */
    public final String getImageUrl() {
        // Both parts must be non-empty. Otherwise fallbackUrl is returned as is, even when it is
        // null.
        if (StringUtils.isEmpty(cacheDir) || StringUtils.isEmpty(fileName)){
        	return fallbackUrl;
        }else{
        	return "file://" + cacheDir + fileName;
        }
    }
    
    /**
     * 获取缓存路径.
     * 
     * @return 缓存路径如果未设置则返回"null"
     */
    public static String getCacheDir() {
        return cacheDir;
    }
    
    /**
     * 设置缓存路径.
     * 
     * @param dir 缓存路径
     */
    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }
    
    /**
     * 设置图片路径或URL, 设置非空则状态为2, 否则为1.
     * 
     * @param pathOrUrl 输入空值则状态为1
     */
    public final void setImagePath(String pathOrUrl) {
        // The value returned by normalize decides the state: null gives 1 and anything else gives
        // 2.
        imagePath = StringUtils.normalize(pathOrUrl);
        
        if (imagePath == null) {
            loadState = 1;
        } else {
            loadState = 2;
        }
    }
}
