/*
 * Sends a question report to reportUrl. The request carries the user name, the lesson, topic, test
 * and question ids, and reasonText. The reply's success value is kept on the activity.
 * onPostExecute dismisses the wait dialog, shows a matching toast for 1 or 2, and finishes the
 * report screen in both cases.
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

class ReportQuestionTask extends AsyncTask<String, Void, String> {
    final SoruBildirActivity activity;

    ReportQuestionTask(SoruBildirActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        requestParams.add(new BasicNameValuePair("dersID", activity.lessonId));
        requestParams.add(new BasicNameValuePair("konuID", activity.topicId));
        requestParams.add(new BasicNameValuePair("testID", activity.testId));
        requestParams.add(new BasicNameValuePair("soruID", activity.questionId));
        // reasonText is read from the activity, not from the task's parameters, so
        // SendReportClickListener must set it before execute.
        requestParams.add(new BasicNameValuePair("aciklama", activity.reasonText));
        // When the response has no "success" key, successCode keeps its previous value and decides
        // the outcome.
        JSONObject jsonResponse = SoruBildirActivity.performRequest(SoruBildirActivity.reportUrl, "POST", requestParams);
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
        // The dialog closes on every path; any value other than 1 or 2 keeps the screen open, with
        // the typed reason still in the field.
        activity.progressDialog.dismiss();
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        if (activity.successCode == 1) {
            feedback.showToast(activity, activity.getText(R.string.soruBildirildi).toString());
            activity.finish();
        } else if (activity.successCode == 2) {
            feedback.showToast(activity, activity.getText(R.string.soruBildirilemedi).toString());
            activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here on the UI thread before doInBackground starts, so
        // onPostExecute always has one to dismiss.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
