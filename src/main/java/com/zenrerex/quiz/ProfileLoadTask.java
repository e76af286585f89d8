package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the profile's photo source, description and result code, and then starts loading the
 * courses.
 */
class ProfileLoadTask extends AsyncTask<String, Void, String> {

	// The activity for which this task is working.
	final KullanicilarProfilActivity activity;

	ProfileLoadTask(KullanicilarProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show the dialog and send the request.
		activity.loadDialog = new ProgressDialog(activity);
		activity.loadDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz)
				.toString());
		activity.loadDialog.setIndeterminate(false);
		activity.loadDialog.setCancelable(false);
		activity.loadDialog.show();
	}

	protected String loadProfile(String... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("kullaniciAdi", activity.username));

		JSONObject json = KullanicilarProfilActivity.fetchJson(KullanicilarProfilActivity.profilePhotoUrl, "POST", nvps);

		try {
			// Each field is read in order, so a missing success or faceID stops the reads that come
			// after it. A JSON null (an unset column) reads as "0" (no photo) and as an empty
			// description.
			activity.successCode = (Integer) json.get("success");
			activity.facebookId = (String) json.get("faceID");
			activity.savedPhotoUrl = json.isNull("profilFotoLink") ? "0" : (String) json.get("profilFotoLink");
			activity.description = json.isNull("aciklama") ? "" : (String) json.get("aciklama");
			// Log.i does not accept a null message, so a null description would throw here.
			Log.i("Açıklamaaa", activity.description);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onProfileLoaded(String result) {
		activity.loadDialog.dismiss();
		if (activity.successCode == 1) {
			// A faceID of "0" means no Facebook account, so the saved photo is used instead.
			if (activity.facebookId.equals("0")) {
				activity.loadSavedPhoto();
			} else {
				activity.loadFacebookPhoto();
			}
			// Courses are loaded only after a successful profile load, and their task reuses the
			// loadDialog field.
			new CoursesLoadTask(activity).execute();
			// A null description leaves the existing text as it is.
			if (activity.description != null) {
				activity.descriptionText.setText(activity.description);
			}

		} else if (activity.successCode == 2) {

		}
	}

	@Override
	protected String doInBackground(String... params) {
		return loadProfile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onProfileLoaded(result);
	}
}
