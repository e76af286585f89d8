/*
 * Downloads an image from a URL off the UI thread and puts the decoded bitmap into the ImageView
 * given at construction.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    ImageView imageView;
    final ProfilActivity activity;

    public ImageLoadTask(ProfilActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String imageUrl = urls[0];
        Bitmap image = null;
        try {
            // try-with-resources closes the stream even when decoding fails. Any error, such as a
            // malformed URL or a failed connection, is logged and leaves image null.
            try (InputStream in = new URL(imageUrl).openStream()) {
                image = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return image;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A null bitmap clears the view, so a failed download shows nothing rather than an older
        // picture.
        imageView.setImageBitmap(result);
    }
}
