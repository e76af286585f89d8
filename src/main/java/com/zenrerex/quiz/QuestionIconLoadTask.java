/*
 * Downloads one image off the UI thread and shows it in the ImageView given at construction.
 * SorularActivity.showQuestion starts one task per question and passes that question's icon link
 * as the only parameter.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class QuestionIconLoadTask extends AsyncTask<String, Void, Bitmap> {
	final SorularActivity activity;
	ImageView imageView;

	public QuestionIconLoadTask(SorularActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String urlString = params[0];
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlString);
			// Try-with-resources closes the stream even when decoding throws. decodeStream returns
			// null for data it cannot decode.
			try (InputStream in = url.openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed download yields null, which clears the ImageView instead of leaving the
		// previous question's icon.
		imageView.setImageBitmap(bitmap);
	}
}
