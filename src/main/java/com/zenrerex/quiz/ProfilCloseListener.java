/*
 * Closes the profile screen when its button is tapped, playing the back sound first.
 */
package com.zenrerex.quiz;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class ProfilCloseListener implements View.OnClickListener {
    final KullanicilarProfilActivity profilActivity;

    ProfilCloseListener(KullanicilarProfilActivity activity) {
        profilActivity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playBackSound(profilActivity);
        profilActivity.finish();
    }
}
