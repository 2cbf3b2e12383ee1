/*
 * Stores and reads strings on disk through one shared DiskLruCache limited to 10 MB. init opens
 * the cache in a directory obtained from LruImageCache and must run before put, get or clear. put
 * and get both pass the key through HashUtils.hexDigest first, so they address the same entry. IO
 * failures are printed and otherwise swallowed.
 */
package com.welrolin.common.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.welrolin.common.net.util.LruImageCache;
import com.lanterel.hash.HashUtils;

import java.io.File;
import java.io.IOException;

/**
 * 使用DiskLruCache第三方库缓存数据
 *
 */
public class JakeDiskLruCache {

	/**
	 * 磁盘缓存大小，10M
	 */
	private static final long DISK_CACHE_SIZE = 1024 * 1024 * 10;
	
	/**
	 * 缓存文件夹名
	 */
	private static final String CACHE_DIR = "cacheDir";
	
	/**
	 * 磁盘缓存器
	 */
	private DiskLruCache diskLruCache;
	
	/**
	 * 缓存文件夹
	 */
	private File cacheDir;
	
	private JakeDiskLruCache() {}
	
	/**
	 * 获取磁盘缓存器实例
	 */
	public static JakeDiskLruCache getInstance() {
		return JakeDiskLruCacheHolder.INSTANCE;
	}
	
	/**
	 * 初始化DiskLruCache
	 * @param context
	 */
	public void init(Context context) {
		cacheDir = LruImageCache.getDiskCacheDir(context.getApplicationContext(), CACHE_DIR);
		try {
			// Each entry holds one value, at index 0. DiskLruCache discards stored entries when
			// the app version passed here differs from the version they were written with.
			diskLruCache = DiskLruCache.open(cacheDir,
					LruImageCache.getAppVersion(context.getApplicationContext()), 1, DISK_CACHE_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 缓存数据
	 * @param key
	 * @param data
	 */
	public void put(String key, String data) {
		try {
			key = HashUtils.hexDigest(key);
			DiskLruCache.Editor editor = diskLruCache.edit(key);
			editor.set(0, data);
			editor.commit();
			// flush writes the journal out now, so the committed entry is recorded on disk.
			diskLruCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取缓存数据
	 * @param key
	 */
	public String get(String key) {
		// Returns an empty string when the key is absent or reading fails.
		String result = "";
		try {
			key = HashUtils.hexDigest(key);
			DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
			if(null != snapshot) {
				result = snapshot.getString(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 清理缓存
	 */
	public void clear() {
		try {
			// DiskLruCache.delete closes the cache as well as removing its files, so init must be
			// called again before further use.
			diskLruCache.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public File getCacheDir() {
		return cacheDir;
	}

	/**
	 * INSTANCE is created when getInstance first touches this holder class, and class
	 * initialization runs only once.
	 */
	private static class JakeDiskLruCacheHolder {
		private static JakeDiskLruCache INSTANCE = new JakeDiskLruCache();
	}

}
