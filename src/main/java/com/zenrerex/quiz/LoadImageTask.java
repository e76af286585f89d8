/*
 * Downloads one image off the UI thread and shows it in the given image view once the load
 * completes.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    final TestlerActivity activity;
    ImageView imageView;

    public LoadImageTask(TestlerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL passed to execute is read.
        String url = urls[0];
        Bitmap bitmap = null;
        try {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream is = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * A failed load returns null, and setImageBitmap(null) clears the view rather than keeping its
     * earlier picture.
     */
    protected void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }

}
