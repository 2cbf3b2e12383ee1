package com.syteza.sadkla.libs.cache;

/**
 * 站点下载相关的静态配置
 */
public final class CacheConfig {

    // 临时文件的后缀名
    public final static String TEMP_SUFFIX = ".y".trim() + "mt".trim() + "f";


}
