/*
 * Validates the login form and starts LoginTask. The checks run in order and stop at the first
 * failure. Failures on empty username, username over 20 characters after trimming, empty password
 * and password over 20 characters after trimming set an error on that field. If no network is
 * available, a dialog is shown instead.
 */
package com.zenrerex.quiz;

import android.text.TextUtils;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class LoginClickListener implements View.OnClickListener {

    final GirisYapActivity activity;

    LoginClickListener(GirisYapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        feedbackHelper.playForwardSound(activity);

        if (TextUtils.isEmpty(activity.usernameEdit.getText().toString())) {
            activity.usernameEdit.setError(activity.getText(R.string.kullaniciAdiBos));
            return;
        }

        // Emptiness is tested on the raw text but length on the trimmed text, so "   " passes the
        // empty check and is sent as an empty string.
        if (activity.usernameEdit.getText().toString().trim().length() > 20) {
            activity.usernameEdit.setError(activity.getText(R.string.enFazla20Karakter));
            return;
        }

        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.passwordEdit.setError(activity.getText(R.string.sifreBos));
            return;
        }

        if (activity.passwordEdit.getText().toString().trim().length() > 20) {
            activity.passwordEdit.setError(activity.getText(R.string.enFazla20Karakter));
            return;
        }

        if (!feedbackHelper.isNetworkAvailable(activity)) {
            feedbackHelper.showNoConnectionDialog(activity, activity.findViewById(R.id.lnrLytGiris));
            return;
        }

        // The trimmed username and password go in as args[0] and args[1], the order
        // LoginTask.sendLogin reads them.
        new LoginTask(activity).execute(activity.usernameEdit.getText().toString().trim(), activity.passwordEdit.getText().toString().trim());
    }
}
