/*
 * Downloads one image from the URL given to execute and shows it in the ImageView passed to the
 * constructor. The stream is opened and decoded in doInBackground, and the bitmap is set in
 * onPostExecute on the UI thread.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class StatisticsPhotoLoadTask extends AsyncTask<String, String, Bitmap> {

    final IstatistikActivity activity;
    ImageView imageView;

    public StatisticsPhotoLoadTask(IstatistikActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    protected Bitmap downloadBitmap(String... args) {
        String url = args[0];
        Bitmap bitmap = null;
        try {
            URL newUrl = new URL(url);
            try (InputStream in = newUrl.openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void showImage(Bitmap result) {
        imageView.setImageBitmap(result);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        return downloadBitmap(args);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showImage(bitmap);
    }
}
