/*
 * Orders files oldest first by lastModified for the size trim; compare reads only the two files.
 */
package com.syteza.sadkla.libs.cache.disk;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator<File> {

	final DiskCache cache;

	ModifiedTimeComparator(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public final int compare(File lhs, File rhs) {
		return compareModifiedTime(lhs, rhs);
	}

	/**
	 * 进行比较文件的修改时间大小，
	 */
	private final static int compareModifiedTime(File lhs, File rhs) {
		// Stays 0 if reading a time throws, so the pair counts as equal; a missing file reports 0
		// and sorts first.
		int ret = 0;
		try {
			long lhModifiedTime = lhs.lastModified();
			long rhModifiedTime = rhs.lastModified();
			// Equal times give 0.
			if (lhModifiedTime < rhModifiedTime) {
				ret = -1;
			} else if (lhModifiedTime > rhModifiedTime) {
				ret = 1;
			}
		} catch (Throwable e) {
		}
		return ret;
	}
}
