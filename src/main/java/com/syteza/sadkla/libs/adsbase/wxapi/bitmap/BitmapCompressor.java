/*
 * Encodes a bitmap, optionally rescaled, into bytes that fit under a size limit by lowering
 * quality step by step.
 */
package com.syteza.sadkla.libs.adsbase.wxapi.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapCompressor {

	public BitmapCompressor() {
	}
	
	public static byte[] compressToLimit(Bitmap bitmap, int maxWidth, int maxHeight, 
			int maxBytes, Bitmap.CompressFormat format) {
		byte[] result = null;
		
		if (bitmap != null) {
			try {
				Bitmap bitmap2 = bitmap;
				// Scaling happens only when both limits are non-zero, and it stretches to exactly
				// maxWidth by maxHeight without keeping the aspect ratio.
				if (maxWidth != 0 && maxHeight != 0) {
					bitmap2 = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
				}
				
				// Tries quality 100, 90, and so on down to 10, ten attempts in all, and keeps the
				// first result strictly below maxBytes. For example, with maxBytes 32768, a
				// 50000-byte result at 100 and a 30000-byte result at 90 returns the 90 bytes. If
				// none fits, the result is null.
				for (int quality = 100; quality > 0; quality -= 10) {
					byte[] cannotUseBytes = compressOnce(bitmap2, quality, format);
					if (cannotUseBytes != null && cannotUseBytes.length < maxBytes) {
						result = cannotUseBytes;
						break;
					}
				}
			} catch(Throwable ignore) {
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the encoded bytes, or null if compress throws.
	 */
	private static byte[] compressOnce(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
		byte[] result = null;
		
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();
			bitmap.compress(format, quality, stream);
			result = stream.toByteArray();
		} catch (Exception ignore) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception ignore) {
				}
			}
		}

		return result;
	}
}
