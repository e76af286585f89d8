/*
 * Registers a user in the background and reacts to the server's answer. onPreExecute shows a
 * non-cancelable progress dialog. doInBackground POSTs the form to KayitOlActivity.registerUrl and
 * stores the reply's "success" value in activity.successCode. onPostExecute dismisses the dialog.
 * Code 1 shows a toast and moves to the login screen, code 2 reports that the username is taken,
 * and any other code only closes the dialog.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrerex.feedback.FeedbackHelper;

// Yeni kullanıcı kaydı yapma AsyncTask'ı
class RegisterTask extends AsyncTask<String, String, String> {
	final KayitOlActivity activity;

	RegisterTask(KayitOlActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... args) {
		// args arrive in the order KayitOlClickListener passes them.
		String username = args[0];
		String password = args[1];
		String eposta = args[2];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("kullaniciAdi", username));
		params.add(new BasicNameValuePair("sifre", password));
		params.add(new BasicNameValuePair("eposta", eposta));
		JSONObject json = KayitOlActivity.fetchJson(
				KayitOlActivity.registerUrl, "POST", params);
		// A reply without a success code shows no earlier attempt's outcome.
		activity.successCode = 0;
		try {
			// A reply without "success" throws JSONException here, so successCode keeps its 0 and
			// the result step shows no message.
			activity.successCode = (Integer) json.get("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
		activity.progressDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot leave the dialog while the request runs.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	protected void showResult(String file_url) {
		activity.progressDialog.dismiss();
		FeedbackHelper fbh = FeedbackHelper.getInstance();
		if (activity.successCode == 1) {
			fbh.showToast(activity, activity.getText(R.string.kullaniciOlusturuldu).toString());
			// The registration screen finishes before the login screen opens, so Back does not
			// return to it.
			activity.finish();
			Intent intent = new Intent(activity.getApplicationContext(), GirisYapActivity.class);
			activity.startActivity(intent);
		} else if (activity.successCode == 2) {
			fbh.showToast(activity, activity.getText(R.string.kullaniciAdiKullaniliyor).toString());
		}
	}

	@Override
	protected void onPostExecute(String file_url) {
		showResult(file_url);
	}
}
