/*
 * Answers two questions about a task for ValidateAction and VerifyAction.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface CacheValidator {
    boolean isValid(DownloadTask task);
    boolean isCached(DownloadTask task);
}
