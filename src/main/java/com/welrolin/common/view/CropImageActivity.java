package com.welrolin.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen Crop starts: cuts the largest centred square out of the source image, scales it
 * to the requested width and writes it as JPEG to the output URI. It answers RESULT_OK with the
 * output URI in the "output" extra, or RESULT_CANCELED when the image cannot be read or written.
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri output = intent.getParcelableExtra(Crop.EXTRA_OUTPUT);
		int width = intent.getIntExtra(Crop.EXTRA_WIDTH, 0);
		try {
			InputStream in = getContentResolver().openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
					(bitmap.getHeight() - side) / 2, side, side);
			if (width > 0 && width != side) {
				square = Bitmap.createScaledBitmap(square, width, width, true);
			}
			OutputStream out = getContentResolver().openOutputStream(output);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Intent result = new Intent();
			result.putExtra(Crop.EXTRA_OUTPUT, output);
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
