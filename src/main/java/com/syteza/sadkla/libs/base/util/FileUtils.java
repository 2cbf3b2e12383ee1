package com.syteza.sadkla.libs.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties files in the app's private files directory.
 */
public final class FileUtils {

    /** Loads the named file; a missing or unreadable file gives empty Properties. */
    public static Properties loadProperties(Context context, String name) {
        Properties properties = new Properties();
        FileInputStream in = null;
        try {
            File file = new File(context.getFilesDir(), name);
            if (file.exists()) {
                in = new FileInputStream(file);
                properties.load(in);
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
            }
        }
        return properties;
    }

    public static void saveProperties(Context context, Properties properties, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }
}
