/*
 * Posts a username and password to the login endpoint in the background and turns the reply into a
 * toast. onPreExecute shows a non-cancelable progress dialog stored on the activity, and
 * doInBackground stores the reply's code in activity.successCode. onPostExecute dismisses the
 * dialog and branches on that shared field. execute must be given the username first and the
 * password second.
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

class LoginTask extends AsyncTask<String, String, String> {

    final GirisYapActivity activity;

    LoginTask(GirisYapActivity activity) {
        this.activity = activity;
    }

    protected String sendLogin(String... args) {
        // Needs at least two arguments; LoginClickListener supplies both.
        String kulAdi = args[0];
        String pass = args[1];

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("kullaniciAdi", kulAdi));
        params.add(new BasicNameValuePair("sifre", pass));

        JSONObject json = GirisYapActivity.sendRequest(GirisYapActivity.loginUrl, "POST", params);

        // A reply without a success code counts as a failed login, not as the previous attempt.
        activity.successCode = 2;
        try {
            activity.successCode = (Integer) json.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showLoginResult(String file_url) {
        activity.progressDialog.dismiss();

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Code 1 saves the user with saveUser(false). Code 2, which includes a reply whose success
        // could not be read, shows the failure toast. Any other code only closes the dialog.
        if (activity.successCode == 1) {
            feedbackHelper.showToast(activity, activity.getText(R.string.girisBasarili).toString());
            activity.saveUser(false);
        } else if (activity.successCode == 2) {
            feedbackHelper.showToast(activity, activity.getText(R.string.girisBasarisiz).toString());
        }
    }

    @Override
    protected String doInBackground(String... args) {
        return sendLogin(args);
    }

    @Override
    protected void onPostExecute(String file_url) {
        showLoginResult(file_url);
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
