package com.syteza.sadkla.libs.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Base64;

import java.io.File;

/**
 * Decodes images given as a file path or as Base64 text.
 */
public final class BitmapDecoder {

    /**
     * An existing file path is decoded from the file; any other text is taken as Base64 image
     * data. Null when nothing can be decoded.
     */
    public static Bitmap decode(String pathOrBase64) {
        if (pathOrBase64 == null || pathOrBase64.length() == 0) {
            return null;
        }
        try {
            File file = new File(pathOrBase64);
            if (file.isFile()) {
                return BitmapFactory.decodeFile(pathOrBase64);
            }
        } catch (Throwable e) {
        }
        try {
            byte[] data = Base64.decode(pathOrBase64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * A nine-patch drawable from a Base64 PNG and its Base64 nine-patch chunk; null when either
     * cannot be decoded.
     */
    public static NinePatchDrawable decodeNinePatch(Context context, String base64Png, String base64Chunk) {
        try {
            Bitmap bitmap = decode(base64Png);
            byte[] chunk = Base64.decode(base64Chunk, Base64.DEFAULT);
            if (bitmap != null && NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
