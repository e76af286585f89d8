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
 * Posts the finished test's result once and reports the server's answer as a toast; the answer
 * code is stored in the activity's successCode.
 */
final class SubmitScoreTask extends AsyncTask<String, String, String> {
    final TestBittiActivity activity;

    SubmitScoreTask(TestBittiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        values.add(new BasicNameValuePair("dersID", activity.lessonId));
        values.add(new BasicNameValuePair("konuID", activity.topicId));
        values.add(new BasicNameValuePair("testID", activity.testId));
        values.add(new BasicNameValuePair("dogruSayisi", String.valueOf(activity.correctCount)));
        values.add(new BasicNameValuePair("yanlisSayisi", String.valueOf(activity.wrongCount)));
        // The percentage was rounded up when the screen opened, so 66.2 is sent as 67.
        values.add(new BasicNameValuePair("basariYuzdesi", String.valueOf(activity.percent)));
        JSONObject json = TestBittiActivity.fetchJson(
                TestBittiActivity.saveScoreUrl, "POST", values);
        try {
            // The cast assumes the server sends "success" as a JSON integer; a missing key leaves
            // successCode unchanged.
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
        activity.progressDialog.setMessage(
                activity.getText(R.string.lutfenBekleyiniz).toString());
        // The dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses
        // it.
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected void onPostExecute(String file_url) {
        activity.progressDialog.dismiss();
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        // Only code 1 goes on to run the ad task; code 2 shows that a score already exists; any
        // other value shows nothing.
        if (activity.successCode == 1) {
            feedback.showToast(activity,
                    activity.getText(R.string.skorKaydedildi).toString());
            new TestBittiAdTask(activity).execute();
        } else if (activity.successCode == 2){
            feedback.showToast(activity,
                    activity.getText(R.string.skorVar).toString());
        }
    }
}
