/*
 * Holds a cache directory and two limits, a byte size and an age in milliseconds; a non-positive
 * value disables a limit. The constructor checks the path, creates the directory, and queues a
 * CacheTrimTask on the cache executor when either limit is positive. getFile maps a name to a path
 * inside the directory without creating anything.
 */
package com.syteza.sadkla.libs.cache.disk;

import com.syteza.sadkla.libs.core.executor.Executors2;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘级缓存
 * 
 */
public class DiskCache {

	/** 缓存根目录 **/
	File directory = null;

	/**
	 * 最大缓存空间字节
	 */
	long maxSize = -1;

	/**
	 * 缓存最大的生命周期
	 */
	long maxAge = -1;

	public DiskCache(File directory, long maxSize, long maxAge)
			throws IOException {
		if (directory == null) {
			throw new IOException("directory must not be null");
		}

		if (directory.exists()) {
			if (!directory.isDirectory()) {
				throw new IOException("please set a file cache directory");
			}
		}

		this.directory = directory;
		this.maxSize = maxSize;
		this.maxAge = maxAge;

		try {
			if (this.directory != null) {
				if (!this.directory.exists()) {
					this.directory.mkdirs();
				}
			}
		} catch (Throwable e) {
		}

		try {
			if (this.maxSize > 0 || this.maxAge > 0) {
				Executors2.getCacheExecutor().execute(new CacheTrimTask(this));
			}
		} catch (Throwable e) {
		}

	}

	public final File getFile(String name) {
		File fileCache = null;
		try {
			String directoryPath = this.directory.getAbsolutePath();
			String savePath = directoryPath + "/" + name;
			fileCache = new File(savePath);
		} catch (Throwable e) {
		}
		// Null only if building the path threw.
		return fileCache;
	}

}
