/*
 * Downloads one image in the background and shows it in a given ImageView. doInBackground opens
 * and decodes the URL passed as the first execute argument, and onPostExecute sets the resulting
 * bitmap on the UI thread.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class CourseIconLoadTask extends AsyncTask<String, Void, Bitmap> {

    // The activity for which this task is working.
    final MainActivity activity;

    ImageView imageView;

    public CourseIconLoadTask(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Only params[0] is used. Any failure, from a bad URL to a network error, is logged and leaves
     * the result null, as does data that BitmapFactory cannot decode.
     */
    protected Bitmap loadBitmap(String... params) {
        String imageURL = params[0];
        Bitmap bitmap = null;
        try {
            // Download Image from URL
            try (InputStream input = new URL(imageURL).openStream()) {
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap result) {
        // Called from onPostExecute, so the view is changed on the UI thread.
        imageView.setImageBitmap(result);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }
}
