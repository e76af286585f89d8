/*
 * Runs in three steps that share state on GirisYapActivity. onPreExecute shows a non-cancelable
 * progress dialog and stores it in activity.progressDialog. doInBackground posts the activity's
 * fields and writes the reply's code into activity.successCode. onPostExecute dismisses that
 * dialog and branches on that same field. The activity's username, faceId and email must be set
 * before execute is called, and the arguments passed to execute are not read.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.zenrerex.feedback.FeedbackHelper;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a Facebook-based registration or login with the activity's username, faceId and
 * email, then reports the result.
 */
class FacebookLoginTask extends AsyncTask<String, String, String> {

    final GirisYapActivity activity;

    FacebookLoginTask(GirisYapActivity activity) {
        this.activity = activity;
    }

    protected String sendFacebookLogin(String... fb) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("kullaniciAdi", activity.username));
        params.add(new BasicNameValuePair("faceID", activity.faceId));
        params.add(new BasicNameValuePair("eposta", activity.email));

        // The request runs here on the background thread; onPostExecute only reads the stored
        // code.
        JSONObject json = GirisYapActivity.sendRequest(GirisYapActivity.registerUrl, "POST", params);
        // A reply without a success code counts as a failed login, not as the previous attempt.
        activity.successCode = 2;
        try {
            // A missing success key throws JSONException, which is caught and leaves the 2 set
            // above.
            activity.successCode = (Integer) json.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showFacebookLoginResult(String file_url) {
        activity.progressDialog.dismiss();

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Only codes 1 and 2 produce feedback; a failed read counts as 2, any other value shows
        // nothing.
        if (activity.successCode == 1) {
            feedbackHelper.showToast(activity, "Facebook ile giriş başarılı!");
            // Code 1 saves the user with saveUser(true); LoginTask handles the same code with
            // saveUser(false).
            activity.saveUser(true);
        } else if (activity.successCode == 2) {
            feedbackHelper.showToast(activity, activity.getText(R.string.girisBasarisiz).toString());
        }
    }

    @Override
    protected String doInBackground(String... f_url) {
        return sendFacebookLogin(f_url);
    }

    @Override
    protected void onPostExecute(String file_url) {
        showFacebookLoginResult(file_url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
