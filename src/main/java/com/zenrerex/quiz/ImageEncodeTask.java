package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Decodes the chosen image, stores it as a Base64 PNG in encodedImage, then starts the upload once
 * back on the UI thread; a file that cannot be decoded is reported instead.
 */
class ImageEncodeTask extends AsyncTask<Void, Void, String> {
    final ProfilActivity activity;

    ImageEncodeTask(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one third of the width and height, so a 3000x3000 photo becomes 1000x1000,
        // about one ninth of the pixels.
        options.inSampleSize = 3;
        activity.profileBitmap = BitmapFactory.decodeFile(activity.imagePath, options);
        if (activity.profileBitmap == null) {
            // The file is gone or is no image: nothing is uploaded.
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 has no effect on the output.
        activity.profileBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        activity.encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            activity.uploadDialog.hide();
            Toast.makeText(activity.getApplicationContext(), "Profil fotoğrafı okunamadı.", Toast.LENGTH_LONG).show();
            return;
        }
        activity.uploadDialog.setMessage("Calling Upload");
        activity.uploadParams.put("image", activity.encodedImage);
        activity.startUpload();
    }
}
