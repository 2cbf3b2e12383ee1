/*
 * Holds one download request: the trimmed URL, a hash key made from it, an optional lowercased
 * label, the final and temporary files and the expected size. The constructors chain from the
 * label-and-size form down to the URL-only form, which marks the task valid only for a non-blank
 * URL and fills rawUrl, rawKey and keyHash from the same hash. equals and hashCode look only at
 * keyHash, so tasks with the same hashed URL compare equal whatever their label, files or size.
 */
package com.syteza.sadkla.libs.core.download.model;

import com.syteza.sadkla.libs.core.crypto.HashUtil;

import java.io.File;
import java.util.Locale;

public final class DownloadTask {
    public DownloadTask(String url, String label, long inSizeBytes) {
        this(url, label);
        // The size is set even when the chained constructor left the task invalid.
        this.size = inSizeBytes;
    }
    public DownloadTask(String url, String tag) {
        this(url);
        if (tag != null) {
            try {
                // Trimming and lowercasing mean " Video " and "video" give the same label; a blank
                // tag leaves label null.
                String newLabel = tag.trim().toLowerCase(Locale.getDefault());
                if (newLabel.length() > 0) {
                    this.label = newLabel;
                }
            } catch (Throwable ignored) {
            }
        }
    }
    public DownloadTask(final String queryUrl) {
        // A null or blank URL leaves the task invalid
        if (queryUrl == null) {
            valid = false;
        } else {
            String url = queryUrl.trim();
            if (url.length() <= 0) {
                valid = false;
            } else {
                this.url = url;
                // Hashing the trimmed URL means URLs that differ only in surrounding spaces get
                // the same key.
                key = HashUtil.hash(this.url);
                rawUrl = this.url;
                rawKey = key;
                keyHash = key.hashCode();
                valid = true;
            }
        }
    }
    public String url;
    public String key;
    public String label;
    public File file;
    public File tempFile;
    public String rawUrl;
    public String rawKey;
    public int keyHash;
    public boolean valid = false;
    public long size = 0;
    @Override
    public final boolean equals(final Object other) {
        if (null == other) {
            return false;
        }
        return other.hashCode() == this.hashCode();
    }
    @Override
    public final int hashCode() {
        return this.keyHash;
    }
    @Override
    public final String toString() {
        return super.toString();
    }
}
