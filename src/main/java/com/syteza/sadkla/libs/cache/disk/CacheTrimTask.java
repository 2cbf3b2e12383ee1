/*
 * Trims a DiskCache directory in one pass and creates the directory if it is absent. Files older
 * than maxAge milliseconds are deleted. The rest are summed, and when maxSize is positive and
 * exceeded they are deleted oldest first by lastModified until the total fits. All errors are
 * swallowed.
 */
package com.syteza.sadkla.libs.cache.disk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CacheTrimTask implements Runnable {

	final DiskCache cache;

	CacheTrimTask(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		try {
			if (!this.cache.directory.exists()) {
				if (!this.cache.directory.mkdirs()) {
					return;
				}
			}
			File[] files = this.cache.directory.listFiles();
			if (files == null) {
				return;
			}

			int size = files.length;
			long sumSize = 0;
			List<File> sortList = new ArrayList<File>();
			for (int i = 0; i < size; i++) {
				File file = files[i];
				boolean isExpired = false;
				// Age applies only when maxAge is positive: with maxAge 60000 and a file modified
				// 90 s ago, 90000 > 60000 marks it expired.
				if (null != file && this.cache.maxAge != -1 && this.cache.maxAge > 0) {
					long lastModifyTime = System.currentTimeMillis()
							- file.lastModified();
					if (lastModifyTime > this.cache.maxAge) {
						isExpired = true;
					}
				}

				if (isExpired) {
					file.delete();
				} else {
					if (file.exists() && this.cache.maxSize != -1
							&& this.cache.maxSize > 0) {
						sumSize += file.length();
						sortList.add(file);
					}
				}
			}

			if (this.cache.maxSize != -1 && this.cache.maxSize > 0) {
				Collections.sort(sortList, new ModifiedTimeComparator(cache));
				Iterator<File> iterator = sortList.iterator();
				// Caps the removal loop at 10001 iterations.
				int deep = 10000;
				while (sumSize > this.cache.maxSize && iterator.hasNext()) {
					try {
						File file = iterator.next();
						iterator.remove();
						// The length is read before delete, since a deleted file reports 0.
						sumSize -= file.length();
						file.delete();
					} catch (Throwable t) {
					}

					deep--;
					if (deep < 0) {
						break;
					}
				}
			}
		} catch (Throwable e) {
		}

	}
}
