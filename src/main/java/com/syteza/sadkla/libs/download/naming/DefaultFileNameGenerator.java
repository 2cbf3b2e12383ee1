/*
 * Names each download file by the task's key, unchanged; getInstance lazily creates one shared
 * instance under the class lock.
 */
package com.syteza.sadkla.libs.download.naming;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public final class DefaultFileNameGenerator extends BaseFileNameGenerator {

	@Override
	public String generateName(DownloadTask request) {
		return request.key;
	}
	
	private static DefaultFileNameGenerator instance = null;
	
	public static synchronized DefaultFileNameGenerator getInstance(){
		if(instance == null){
			instance = new DefaultFileNameGenerator();
		}
		
		return instance;
	}

}
