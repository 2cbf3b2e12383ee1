/*
 * Keeps the SDK settings in static caches backed by one preferences file through PrefsStore: app
 * key, device key, channel, port, sequence and region. Each value is stored under a field name
 * with a matching suffix, and all of these names are decrypted once when the class loads. Getters
 * fill their cache from storage on first use, while setters validate, update the cache and write
 * through. The key, channel, region, port-setter and sequence-setter methods lock on the
 * PREFS_FILE string; getPort and the version getters read without a lock. Errors in the storage
 * methods are logged through Logger.verbose, so callers get null or -1 rather than an exception.
 */
package com.syteza.sadkla.libs.sdk.config;

import android.content.Context;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.base.system.PrefsStore;
import com.syteza.sadkla.libs.sdk.ErrorMessages;
import com.syteza.sadkla.libs.sdk.log.Logger;

/**
 * SDK内部全局设置.
 */
public final class SdkPrefs {

	/**
	 * All field names and suffixes are fixed at class load. The port and sequence suffixes come
	 * from identical input, so they are equal.
	 */
	private static final String PREFS_FILE = Crypto.decrypt("gWSGxGZRDCq9gk+vO9RxImwqNeJNMo1Yle8ZxMfMJfk+JaI67qdLXw==", "android", "androida".getBytes());
	private static final String APP_KEY_FIELD = Crypto.decrypt("iGxN8u1r5oSxjVrlmjIzhvDSOgX3Wzof36oazXKLdRVm2m2gYybLrS==", "android", "androida".getBytes());
	private static final String APP_KEY_SUFFIX = Crypto.decrypt("9IuXF7oksRR/n+wn9Q4qNYpbHRvIQZ5ljxxafYD4thm9rwLN75QgrE==", "android", "androida".getBytes());
	private static final String DEVICE_KEY_FIELD = Crypto.decrypt("StvBgacUkomX69i1srmmfpul5grgA9t3yJe0I4xx/K8zQwJsOXgIyg==", "android", "androida".getBytes());
	private static final String DEVICE_KEY_SUFFIX = Crypto.decrypt("1Xfo4ZXPrhSlkk6I+6ge/D+lhhxwu6T1ie2Wy+8kSvH7zqwI6NQICg==", "android", "androida".getBytes());
	private static final String CHANNEL_FIELD = Crypto.decrypt("k2C7gTk8BIv0txuYFSkrf0G4y0RfgY6Xjphp6ikBXBKJeTPpUWBckQ==", "android", "androida".getBytes());
	private static final String CHANNEL_SUFFIX = Crypto.decrypt("DtRivxwMTFFTclJVbvbPikWnWnIf48upHOSjQk/1xKVNJ5SUYkPapQ==", "android", "androida".getBytes());
	private static final String PORT_FIELD = Crypto.decrypt("+JjBy3BAdePS+2ZIiiQQpfxks7tG4EE2s8mO6GoFB+Lrd0u+XPN+qw==", "android", "androida".getBytes());
	private static final String PORT_SUFFIX = Crypto.decrypt("IqsisbVpff7pW5iqQj4yWXG5lUK5ukcfITWqvqa+mwBxHj+tTymoBQ==", "android", "androida".getBytes());
	private static final String SEQ_FIELD = Crypto.decrypt("Snsinev6BzxvNzgP21y5hBW3k+JCtDIqW4XU+CZXNbUVanmNtKp/Yg==", "android", "androida".getBytes());
	private static final String SEQ_SUFFIX = Crypto.decrypt("IqsisbVpff7pW5iqQj4yWXG5lUK5ukcfITWqvqa+mwBxHj+tTymoBQ==", "android", "androida".getBytes());
	private static final String REGION_FIELD = Crypto.decrypt("/REC49A7Y2gmedS3wfMxFZwBGDyEdWHTGTV/H0kTtNE=", "android", "androida".getBytes());
	private static final String REGION_SUFFIX = Crypto.decrypt("wBCmplERUN8DyddUJ097NHyGb50vriivZiO9rm8/EvmErmEn1aVknw==", "android", "androida".getBytes());
	
	/**
	 * These caches are shared by all callers, and null or -1 means a value has not been loaded
	 * yet.
	 */
	private static String cachedAppKey = null;
	private static String cachedDeviceKey = null;
	private static String cachedVersionName = null;
	private static int cachedVersionCode = -1;
	private static int cachedPort = -1;
	private static int cachedSeq = -1;
	private static String cachedChannel = null;
	private static String cachedRegion = null;
	private static boolean debugEnabled = false;
	
	/**
	 * 获取第一项内置配置.
	 * 
	 * @return 配置值
	 */
	public static String getPrimaryValue() {
		// This is decrypted on every call and never cached, unlike the fields above.
		return Crypto.decrypt("7paf4dlEV2afViDLv7r55w==", "android", "androida".getBytes());
	}
	
	/**
	 * 获取第二项内置配置.
	 * 
	 * @return 配置值
	 */
	public static String getSecondaryValue() {
		return Crypto.decrypt("D/xxGJ4/n5wTVwDT9uPeEg==", "android", "androida".getBytes());
	}
	
	/**
	 * 获取AppKey.
	 * 
	 * @param context Context
	 * @return AppKey
	 */
	public static String getAppKey(Context context) {
		try {
			// The lock is the PREFS_FILE string object itself, which every synchronized block in
			// this class shares.
			synchronized ( PREFS_FILE ) {
				// Both a null cache and an empty cache trigger a reload, so every call reads
				// storage until a non-empty key is cached.
				if ( cachedAppKey == null ) {
					// 从持久存储加载
					cachedAppKey = PrefsStore.getString( context, PREFS_FILE, APP_KEY_FIELD, APP_KEY_SUFFIX, null );
				} else if ( cachedAppKey.length() <= 0 ) {
					// 从持久存储加载
					cachedAppKey = PrefsStore.getString( context, PREFS_FILE, APP_KEY_FIELD, APP_KEY_SUFFIX, null );
				}
			}
		} catch ( Throwable e ) {
			// Failures are only logged, and the method then returns whatever the cache holds.
			Logger.verbose();
		}
		return cachedAppKey;
	}
	
	
	/**
	 * 设置服务器端口.
	 * 
	 * @param context Context
	 * @param port 端口
	 */
	public static void setPort( Context context, int port ) {
		try {
			synchronized ( PREFS_FILE ) {
				// Only 0 to 65535 is accepted. Values outside that range are logged and leave both
				// the cache and storage unchanged.
				if ( port < 0 ) {
					Logger.debug( ErrorMessages.getNegativeMessage() );
				} else if ( port > 65535 ) {
					Logger.debug( ErrorMessages.getTooLargeMessage() );
				} else {
					// The port is stored as its decimal string, so 8080 is written as "8080", and
					// getPort parses it back.
					cachedPort = port;
					// 保存到持久存储
					PrefsStore.putString( context, PREFS_FILE, PORT_FIELD, cachedPort + "", PORT_SUFFIX );
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
	}
	
	/**
	 * 设置AppKey.
	 * 
	 * @param context Context
	 * @param value AppKey
	 */
	public static void setAppKey( Context context, String value ) {
		try {
			synchronized ( PREFS_FILE ) {
				if ( value != null ) {
					// Values are trimmed before saving, and null, empty or all-space values are
					// ignored. A stored key therefore cannot be cleared through this method.
					String normalizedValue = value.trim();
					if ( normalizedValue.length() > 0 ) {
						// The cache is updated before the write, so if saving throws, the new key
						// is still served from memory for the rest of this process.
						cachedAppKey = normalizedValue;
						// 保存到持久存储
						PrefsStore.putString( context, PREFS_FILE, APP_KEY_FIELD, normalizedValue, APP_KEY_SUFFIX );
					}
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
	}
	
	/**
	 * 设置调试模式.
	 * 
	 * @param on 打开
	 */
	public static void setDebugEnabled( boolean on ) {
		// Only this flag changes, and within this class only isDebugEnabled reads it.
		debugEnabled = on;
	}
	
	/**
	 * 获取DeviceKey.
	 * 
	 * @param context Context
	 * @return DeviceKey
	 */
	public static String getDeviceKey( Context context ) {
		try {
			synchronized ( PREFS_FILE ) {
				// Unlike getAppKey, any non-null cache is returned without a reload, even an empty
				// one.
				if ( cachedDeviceKey != null ) {
					return cachedDeviceKey;
				}
				// 从持久存储加载
				cachedDeviceKey = PrefsStore.getString( context, PREFS_FILE, DEVICE_KEY_FIELD, DEVICE_KEY_SUFFIX, null );
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		// Returns null when nothing is stored or the load failed.
		return cachedDeviceKey;
	}
	
	
	/**
	 * 设置请求次序.
	 * 
	 * @param context Context
	 * @param seq 次序
	 */
	public static void setSeq( Context context, int seq ) {
		try {
			synchronized ( PREFS_FILE ) {
				// Uses the same 0 to 65535 range check as setPort.
				if ( seq < 0 ) {
					Logger.debug( ErrorMessages.getNegativeMessage() );
				} else if ( seq > 65535 ) {
					Logger.debug( ErrorMessages.getTooLargeMessage() );
				} else {
					// Stored under SEQ_FIELD, with a suffix equal to the port's suffix.
					cachedSeq = seq;
					// 保存到持久存储
					PrefsStore.putString( context, PREFS_FILE, SEQ_FIELD, cachedSeq + "", SEQ_SUFFIX );
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
	}
	
	/**
	 * 设置DeviceKey.
	 * 
	 * @param context Context
	 * @param value DeviceKey
	 */
	public static void setDeviceKey( Context context, String value ) {
		try {
			synchronized ( PREFS_FILE ) {
				// Only trimmed, non-empty values are kept, as in setAppKey.
				if ( value != null ) {
					String normalizedValue = value.trim();
					if ( normalizedValue.length() > 0 ) {
						cachedDeviceKey = normalizedValue;
						// 保存到持久存储
						PrefsStore.putString( context, PREFS_FILE, DEVICE_KEY_FIELD, normalizedValue, DEVICE_KEY_SUFFIX );
					}
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
	}
	
	/**
	 * 设置渠道号.
	 * 
	 * @param context Context
	 * @param value 渠道号
	 */
	public static void setChannel( Context context, String value ) {
		try {
			synchronized ( PREFS_FILE ) {
				if ( value != null ) {
					String normalizedValue = value.trim();
					if ( normalizedValue.length() > 0 ) {
						cachedChannel = normalizedValue;
						// 保存到持久存储
						PrefsStore.putString( context, PREFS_FILE, CHANNEL_FIELD, normalizedValue, CHANNEL_SUFFIX );
					}
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
	}
	
	/**
	 * 获取渠道号.
	 * 
	 * @param context Context
	 * @return 渠道号
	 */
	public static String getChannel( Context context ) {
		try {
			synchronized ( PREFS_FILE ) {
				// Reloads while the cache is null or empty, as getAppKey does.
				if ( cachedChannel == null ) {
					// 从持久存储加载
					cachedChannel = PrefsStore.getString( context, PREFS_FILE, CHANNEL_FIELD, CHANNEL_SUFFIX, null );
				} else if ( cachedChannel.length() <= 0 ) {
					// 从持久存储加载
					cachedChannel = PrefsStore.getString( context, PREFS_FILE, CHANNEL_FIELD, CHANNEL_SUFFIX, null );
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		return cachedChannel;
	}
	
	/**
	 * 是否是调试模式.
	 * 
	 * @return Is debugEnabled
	 */
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	/**
	 * 是否有完整的密钥.
	 * 
	 * @param context Context
	 * @return 完整则返回"true", 否则返回"false"
	 */
	public static boolean hasKeys( Context context ) {
		try {
			// Both getters may read storage here, and if either returns null or empty the result
			// is false.
			String appKey = getAppKey( context );
			String deviceKey = getDeviceKey( context );
			return appKey != null && appKey.length() > 0 && deviceKey != null && deviceKey.length() > 0;
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		return false;
	}
	
	
	/**
	 * 获取APP的版本名称.
	 * 
	 * @param context Context
	 * @return 版本名
	 */
	public static String getVersionName( Context context ) {
		// A cached name is returned before the context is checked, so a null context still works
		// after the first successful call.
		if ( cachedVersionName != null ) {
			return cachedVersionName;
		}
		try {
			// With no context and nothing cached, the result is null.
			if ( context == null ) {
				return cachedVersionName;
			}
			// Reads this app's own package info, and the result is cached for the rest of the
			// process.
			cachedVersionName = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		return cachedVersionName;
	}
	
	
	/**
	 * 获取APP的版本代码.
	 * 
	 * @param context Context
	 * @return 版本代码
	 */
	public static int getVersionCode( Context context ) {
		// -1 marks a code not yet loaded, so any code from 0 up is served from the cache.
		if ( cachedVersionCode >= 0 ) {
			return cachedVersionCode;
		}
		try {
			if ( context == null ) {
				return cachedVersionCode;
			}
			cachedVersionCode = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionCode;
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		return cachedVersionCode;
	}
	
	
	/**
	 * 获取服务器端口.
	 * 
	 * @param context Context
	 * @return 端口
	 */
	public static int getPort( Context context ) {
		// Any value from 0 up counts as loaded. This read does not lock, unlike setPort.
		if ( cachedPort >= 0 ) {
			return cachedPort;
		}
		try {
			// A port that was never set reads as "0", so the method returns 0 and caches it. A
			// stored value that fails to parse leaves the cache at -1, so the next call tries
			// again.
			String cachedPortValue = PrefsStore.getString( context, PREFS_FILE, PORT_FIELD, PORT_SUFFIX, "0" );
			cachedPort = Integer.parseInt( cachedPortValue );
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		return cachedPort;
	}
	
	/**
	 * 获取地区.
	 * 
	 * @param context Context
	 * @return 地区
	 */
	public static String getRegion(Context context ){
		try{
			synchronized (PREFS_FILE){
				// StringUtils.isEmpty triggers a reload on both null and empty, as with the app
				// key.
				if(StringUtils.isEmpty(cachedRegion)){
					cachedRegion = PrefsStore.getString(context, PREFS_FILE, REGION_FIELD, REGION_SUFFIX, null );
				}
			}
		} catch ( Throwable e ) {
			Logger.verbose();
		}
		
		// Returns null when no region is stored.
		return cachedRegion;
	}
}
