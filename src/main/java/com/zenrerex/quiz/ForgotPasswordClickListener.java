/*
 * Validates the forgot-password input, then starts ForgotPasswordTask with the trimmed text. The
 * checks run in order: empty, over 30 characters, no network. The first check that fails shows an
 * error on the field or a no-connection dialog, and no request is sent.
 */
package com.zenrerex.quiz;

import android.text.TextUtils;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class ForgotPasswordClickListener implements View.OnClickListener {
    final SifremiUnuttumActivity activity;

    ForgotPasswordClickListener(SifremiUnuttumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        // The sound plays on every click, even when the input is then rejected.
        feedback.playForwardSound(activity);
        // Trimmed before the empty check, so input made only of spaces is rejected.
        String input = activity.userInfoField.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            activity.userInfoField.setError(activity.getText(R.string.kullaniciAdiBos));
        } else if (activity.userInfoField.getText().toString().trim().length() > 30) {
            activity.userInfoField.setError(activity.getText(R.string.enFazla30Karakter));
        } else if (!feedback.isNetworkAvailable(activity)) {
            feedback.showNoConnectionDialog(activity, activity.findViewById(R.id.lnrLytSifremiUnuttum));
        } else {
            new ForgotPasswordTask(activity).execute(activity.userInfoField.getText().toString().trim());
        }
    }
}
