/*
 * Asks for storage permission, opens the system picker for gallery images and closes the choice
 * dialog. The picked image comes back to the activity's result callback under galleryRequestCode.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PhotoPickListener implements View.OnClickListener {
    final ProfilActivity activity;
    final Dialog dialog;

    PhotoPickListener(ProfilActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.requestStoragePermission();
        // The picker opens right after the permission request, without waiting for the user's
        // answer.
        Intent photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(photoPickIntent, ProfilActivity.galleryRequestCode);
        dialog.dismiss();
    }
}
