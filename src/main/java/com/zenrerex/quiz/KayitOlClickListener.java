/*
 * Checks the registration form when its button is clicked, then starts the sign-up. The checks run
 * in a fixed order: username, password, repeated password, then email. The first failing check
 * puts an error on its field and ends the click, so at most one error appears per click. The
 * network check comes last, so the no-connection dialog appears only once every field is valid.
 * The trimmed username, password and email then go to RegisterTask in that order.
 */
package com.zenrerex.quiz;

import android.text.TextUtils;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class KayitOlClickListener implements View.OnClickListener {
	final KayitOlActivity activity;

	KayitOlClickListener(KayitOlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The forward sound plays on every click, even when a check fails.
		FeedbackHelper fbh = FeedbackHelper.getInstance();
		fbh.playForwardSound(activity);

		// Kullanıcı ismi ve şifreyi al -- doğrulamalardan geçir
		if (TextUtils.isEmpty(activity.usernameField.getText().toString().trim())) {
			// The username is trimmed before each check, so a name of only spaces counts as empty.
			activity.usernameField.setError(activity.getText(R.string.kullaniciAdiBos));
		} else if (activity.usernameField.getText().toString().trim().length() > 20) {
			activity.usernameField.setError(activity.getText(R.string.enFazla20Karakter));
		} else if (FeedbackHelper.containsTurkishChars(activity.usernameField.getText().toString().trim())) {
			// FeedbackHelper.containsTurkishChars decides which names this message rejects.
			activity.usernameField.setError("Lütfen Türkçe karakter veya boşluk kullanmayınız.");
		} else if (TextUtils.isEmpty(activity.passwordField.getText().toString())) {
			activity.passwordField.setError(activity.getText(R.string.sifreBos));
		} else if (activity.passwordField.getText().toString().trim().length() > 20) {
			activity.passwordField.setError(activity.getText(R.string.enFazla20Karakter));
		} else if (FeedbackHelper.containsTurkishChars(activity.passwordField.getText().toString().trim())) {
			activity.passwordField.setError("Lütfen Türkçe karakter veya boşluk kullanmayınız.");
		} else if (TextUtils.isEmpty(activity.passwordRepeatField.getText()
				.toString().trim())
				|| !(activity.passwordField.getText().toString().trim()
						.equals(activity.passwordRepeatField.getText()
								.toString().trim()))) {
			// Both fields are compared after trimming, so "abc " and "abc" count as a match.
			activity.passwordRepeatField.setError(activity
					.getText(R.string.sifreEslesmiyor));
		} else if (activity.passwordRepeatField.getText().toString().trim().length() > 20) {
			activity.passwordRepeatField.setError(activity
					.getText(R.string.enFazla20Karakter));
		} else if (TextUtils.isEmpty(activity.emailField.getText().toString()
				.trim())
				|| !(fbh.isValidEmail(activity.emailField.getText().toString()
						.trim()))) {
			// An email must be non-empty and pass FeedbackHelper.isValidEmail before its
			// 30-character limit is checked.
			activity.emailField.setError(activity
					.getText(R.string.gecersizEposta));
		} else if (activity.emailField.getText().toString().trim().length() > 30) {
			activity.emailField.setError(activity
					.getText(R.string.enFazla30Karakter));
		} else if (!fbh.isNetworkAvailable(activity)) {
			fbh.showNoConnectionDialog(activity,
					activity.findViewById(R.id.lnrLytKayit));
		} else { // Kullanıcıyı kaydetmek için AsyncTask'ı başlat.
			// The order of these arguments must match what RegisterTask.doInBackground reads:
			// username, password, email.
			new RegisterTask(activity).execute(
					activity.usernameField.getText().toString().trim(),
					activity.passwordField.getText().toString().trim(),
					activity.emailField.getText().toString().trim());
		}
	}
}
