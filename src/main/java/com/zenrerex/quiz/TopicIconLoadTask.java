/*
 * Downloads the image at the URL given as the first execute argument, decodes it into a Bitmap on
 * a background thread, and sets it on imageView on the UI thread. Any failure is logged and yields
 * null, which clears the image.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

// Verilen adresteki resmi indirip ImageView'e yükleyen AsyncTask
class TopicIconLoadTask extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;
	final KonularActivity activity;

	public TopicIconLoadTask(KonularActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	protected Bitmap downloadBitmap(String... args) {
		String url = args[0];
		Bitmap bm = null;
		try {
			// try-with-resources closes the stream even if decoding throws, and BitmapFactory
			// returns null for data it cannot decode.
			try (InputStream in = new URL(url).openStream()) {
				bm = BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return bm;
	}

	protected void setBitmap(Bitmap bm) {
		imageView.setImageBitmap(bm);
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		return downloadBitmap(args);
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		setBitmap(bm);
	}
}
