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

/**
 * Sends the activity's current description to the server and tells the user how it went.
 */
class DescriptionUpdateTask extends AsyncTask<String, Void, String> {

    // The activity for which this task is working.
    final KullanicilarProfilActivity activity;

    DescriptionUpdateTask(KullanicilarProfilActivity activity) {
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

    protected String updateDescription(String... params) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("kullaniciAdi", activity.username));
        // Add the description to the request.
        nvps.add(new BasicNameValuePair("aciklama", activity.description));

        JSONObject json = KullanicilarProfilActivity.fetchJson(KullanicilarProfilActivity.descriptionUpdateUrl, "POST", nvps);

        // The result code is stored in successCode, a field that ProfileLoadTask also writes to;
        // a reply without it counts as the unexpected error (2), not as the profile's earlier 1.
        activity.successCode = 2;
        try {
            activity.successCode = (Integer) json.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onDescriptionUpdated(String result) {
        activity.loadDialog.dismiss();
        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // 1 means the description was updated and 2 means an unexpected error; any other value
        // shows no message at all.
        if (activity.successCode == 1) {
            feedbackHelper.showToast(activity, activity.getText(R.string.aciklamaGuncellendi).toString());
        } else if (activity.successCode == 2) {
            feedbackHelper.showToast(activity, activity.getText(R.string.benlenmedikHata).toString());
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return updateDescription(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onDescriptionUpdated(result);
    }
}
