package com.syteza.sadkla.libs.download.naming;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

/**
 * Interface which define algorithm of getting file name for a download task. Generated file name needs to identify source file for disk cache.
 */
public interface FileNameGenerator {
	
	/**
	 * The returned name must identify the source file in the disk cache.
	 */
	String generateName(DownloadTask request);
}
