/*
 * Asks the server to send a forgotten password and reports the outcome. onPreExecute shows a wait
 * dialog that cannot be cancelled. doInBackground posts the text as kullaniciBilgi and stores the
 * reply's success value on the activity. onPostExecute closes the dialog, then acts on that value:
 * 1 confirms and moves to GirisYapActivity, 2 says the user does not exist.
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

class ForgotPasswordTask extends AsyncTask<String, Void, String> {
    final SifremiUnuttumActivity activity;

    ForgotPasswordTask(SifremiUnuttumActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String info = params[0];
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("kullaniciBilgi", info));
        // The request runs on the background thread; only the result code is handed to
        // onPostExecute, through the activity field.
        JSONObject jsonResponse = SifremiUnuttumActivity.performRequest(SifremiUnuttumActivity.forgotPasswordUrl, "POST", requestParams);
        // When the key is missing, successCode is 0 and no earlier attempt's outcome is shown.
        activity.successCode = 0;
        try {
            // The cast expects an integer JSON value for success.
            activity.successCode = (Integer) jsonResponse.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed on every path, so any value other than 1 or 2 just returns the
        // user to the form with no message.
        activity.progressDialog.dismiss();
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        if (activity.successCode == 1) {
            feedback.showToast(activity, activity.getText(R.string.sifreGonderildi).toString());
            // This screen is finished and replaced by GirisYapActivity, so it leaves the back
            // stack once the password has been sent.
            activity.finish();
            Intent loginIntent = new Intent(activity.getApplicationContext(), GirisYapActivity.class);
            activity.startActivity(loginIntent);
        } else if (activity.successCode == 2) {
            feedback.showToast(activity, activity.getText(R.string.kullaniciYok).toString());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // progressDialog is created here on the UI thread before doInBackground starts, so
        // onPostExecute always has a dialog to dismiss.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
