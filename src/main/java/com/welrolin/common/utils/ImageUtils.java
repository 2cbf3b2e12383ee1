/*
 * Bitmap helpers: converting a Drawable, a rounded-corner Transformation for Picasso, Base64
 * encoding of a file's bytes, and memory-saving decoding. The decoder reads the image size before
 * choosing a power-of-two sample size. The methods are independent and share no state.
 */
package com.welrolin.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * Drawable转Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size, such as plain colors, report -1, and createBitmap
		// rejects sizes below 1, so each side is at least 1 pixel.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Picasso的图片变换: 圆角, 半径为短边的1/8
	 */
	public static Transformation getTransformationPicasso() {
		return new Transformation() {
			@Override
			public Bitmap transform(Bitmap source) {
				int width = source.getWidth();
				int height = source.getHeight();
				// A 400x300 source gets a radius of 300 / 8 = 37.5 pixels.
				float radius = Math.min(width, height) / 8f;
				Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
				// Picasso requires a transformation to recycle the source when it returns a
				// different bitmap. The key below becomes part of Picasso's cache key for the
				// result.
				if (output != source) {
					source.recycle();
				}
				return output;
			}

			@Override
			public String key() {
				return "round_corner";
			}
		};
	}

	/**
	 * 文件内容的Base64编码(用于上传图片); 读取失败时为null
	 */
	public static String getBase64String(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按目标宽高缩小采样后解码图片文件
	 */
	public static Bitmap decodeSampledBitmapFromResource(File file, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
		// bitmap.
		BitmapFactory.decodeFile(file.getPath(), options);
		int inSampleSize = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			// Doubling continues while both halves still cover the request. For a 4000x3000 image
			// and a 1000x750 request the size goes to 2, then 4, then stops, decoding at 1000x750.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
