/*
 * Loads the profile of activity.userName, then starts the rest of the profile screen's loading. In
 * the background it posts kullaniciAdi to profileUrl and stores success, the photo link and the
 * description on the activity. On success 1, a Facebook session (SessionStore.faceLogin "1") first
 * asks the Graph API for the picture and leaves the remaining work to FacebookPictureCallback. Any
 * other session shows the saved image, starts ProfilCoursesLoadTask and fills the description at
 * once.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrerex.session.SessionStore;

class LoadProfileTask extends AsyncTask<String, Void, String> {
    final ProfilActivity activity;

    LoadProfileTask(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        JSONObject jsonResponse = ProfilActivity.fetchJson(ProfilActivity.profileUrl, "POST", requestParams);
        try {
            // A missing success key throws before the photo and description are read, so those
            // keep their earlier values.
            activity.successCode = (Integer) jsonResponse.get("success");
            // A JSON null (an unset column) reads as "0" (no photo) and as an empty description.
            activity.savedPhotoUrl = jsonResponse.isNull("profilFotoLink") ? "0" : (String) jsonResponse.get("profilFotoLink");
            activity.description = jsonResponse.isNull("aciklama") ? "" : (String) jsonResponse.get("aciklama");
            Log.i("Açıklamaaa", activity.description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingDialog.dismiss();
        if (activity.successCode == 1) {
            SessionStore data = SessionStore.getInstance(activity);
            // On the Facebook path the image, courses and description steps run only after the
            // Graph reply arrives, inside FacebookPictureCallback.
            if (SessionStore.faceLogin.equals("1")) {
                Bundle fbParams = new Bundle();
                // picture.type(large) asks the Graph API for the large picture, which the callback
                // reads from picture.data.url.
                fbParams.putString("fields", "id,email,gender,cover,picture.type(large)");
                GraphRequest profileRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "me", fbParams,
                        com.facebook.HttpMethod.GET, new FacebookPictureCallback(this, data));
                profileRequest.executeAsync();
            } else {
                activity.loadSavedImage();
                new ProfilCoursesLoadTask(activity).execute();
                activity.descriptionInput.setText(activity.description);
            }
        } else if (activity.successCode == 2) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // loadingDialog is shared on the activity with ProfilCoursesLoadTask and
        // SaveDescriptionTask, and each of them replaces it with a new dialog.
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.loadingDialog.setIndeterminate(false);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }
}
