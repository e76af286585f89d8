/*
 * Downloads one course icon for the profile screen and shows it. doInBackground fetches and
 * decodes the URL given as the first execute argument, and onPostExecute places the bitmap on the
 * UI thread in the ImageView set at construction.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ProfileCourseIconLoadTask extends AsyncTask<String, Void, Bitmap> {

    // The activity for which this task is working.
    final KullanicilarProfilActivity activity;

    ImageView imageView;

    public ProfileCourseIconLoadTask(KullanicilarProfilActivity activity,
                                     ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Needs at least one argument, because params[0] is read before the try block.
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
            // Errors are logged and bitmap stays null. String.valueOf turns a null message into
            // the text "null", so Log.e always receives a string.
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap result) {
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
