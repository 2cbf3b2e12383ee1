package com.syteza.sadkla.os.storage;

import android.content.Context;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.core.crypto.HashUtil;

import java.io.File;

/**
 * Builds the path of a file in the app's files directory whose name is
 * hashed from the package name.
 */
public final class FileLocator {

    public static boolean enabled = true;

    public static boolean debug = false;

    public static String getFilePath(Context context) {
        return context.getApplicationContext().getFilesDir().getPath() + File.separator + hashedName(context, "".trim() + "");
    }

    // Falls back to the given name when there is no context or the hash is empty.
    private static String hashedName(Context context, String fallback) {
        if (null != context) {
            try {
                String hash = HashUtil.hash("android".trim() + "0" + context.getPackageName() + fallback);
                if (!StringUtils.isEmpty(hash)) {
                    fallback = hash;
                }
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

}
