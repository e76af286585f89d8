/*
 * Prepares the profile photo in the background and then starts its upload on the main thread.
 * doInBackground decodes the file at activity.photoPath at a reduced size and stores the bitmap
 * and its Base64 PNG text on the activity. It returns "" on success or null when the file can't be
 * decoded. onPostExecute then either hides the dialog and shows a toast, or puts the text under
 * "image" in uploadParams and calls startPhotoUpload. The activity's fields carry all data between
 * the two steps.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

class ImageUploadTask extends AsyncTask<Void, Void, String> {
    final KullanicilarProfilActivity activity;

    @Override
    protected void onPreExecute() {
    }

    ImageUploadTask(KullanicilarProfilActivity activity) {
        this.activity = activity;
    }

    protected String encodeImage(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        activity.profileBitmap = BitmapFactory.decodeFile(activity.photoPath, options);
        if (activity.profileBitmap == null) {
            // The file is gone or is no image: nothing is uploaded.
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 50 and the full decoded image is
        // kept.
        activity.profileBitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        byte[] imageBytes = stream.toByteArray();
        activity.encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        // The empty string only marks success; the image data itself travels through
        // activity.encodedImage.
        return "";
    }

    protected void uploadEncodedImage(String result) {
        if (result == null) {
            activity.uploadDialog.hide();
            Toast.makeText(activity.getApplicationContext(), "Profil fotoğrafı okunamadı.", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs on the main thread, so the dialog and the activity's upload state can be touched
        // directly.
        activity.uploadDialog.setMessage("Calling Upload");
        activity.uploadParams.put("image", activity.encodedImage);
        activity.startPhotoUpload();
    }

    @Override
    protected String doInBackground(Void... params) {
        return encodeImage(params);
    }

    @Override
    protected void onPostExecute(String result) {
        uploadEncodedImage(result);
    }
}
