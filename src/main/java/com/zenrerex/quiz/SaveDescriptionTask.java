/*
 * Saves activity.description for activity.userName to descriptionUrl and reports the result with a
 * toast: 1 means it was updated, 2 an unexpected error. It shares loadingDialog and successCode
 * with the other profile tasks, and it creates its own dialog before the request and dismisses it
 * afterwards.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrerex.feedback.FeedbackHelper;

class SaveDescriptionTask extends AsyncTask<String, Void, String> {
    final ProfilActivity activity;

    SaveDescriptionTask(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        // description is read from the activity field, so it must hold the new text before
        // execute.
        requestParams.add(new BasicNameValuePair("aciklama", activity.description));
        JSONObject jsonResponse = ProfilActivity.fetchJson(ProfilActivity.descriptionUrl, "POST", requestParams);
        // A reply without a "success" key counts as the unexpected error (2), not as what the
        // previous task stored in successCode.
        activity.successCode = 2;
        try {
            // Example: a reply of {"success":1} replaces the preset 2 and leads to the updated
            // toast.
            activity.successCode = (Integer) jsonResponse.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingDialog.dismiss();
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        // Any success value other than 1 or 2, such as 0, matches neither branch, so only the
        // dialog closes.
        if (activity.successCode == 1) {
            feedback.showToast(activity, activity.getText(R.string.aciklamaGuncellendi).toString());
        } else if (activity.successCode == 2) {
            feedback.showToast(activity, activity.getText(R.string.benlenmedikHata).toString());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.loadingDialog.setIndeterminate(false);
        activity.loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        activity.loadingDialog.show();
    }
}
