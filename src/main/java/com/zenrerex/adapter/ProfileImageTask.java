/*
 * Fetches a bitmap on AsyncTask's background thread and sets it on the ImageView in onPostExecute,
 * which runs on the UI thread.
 */
package com.zenrerex.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.net.URL;

/**
 * Downloads one image from a URL and puts it into a ranking row's ImageView.
 */
class ProfileImageTask extends AsyncTask<String, Void, Bitmap> {
    final BaseAdapter adapter;
    ImageView imageView;

    ProfileImageTask(BaseAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap = null;
        try {
            // Only the first URL is used, and the image is decoded straight from the opened
            // stream.
            bitmap = BitmapFactory.decodeStream(new URL(urls[0]).openStream());
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A failed download or undecodable data gives null here, which clears the view.
        imageView.setImageBitmap(result);
    }
}
