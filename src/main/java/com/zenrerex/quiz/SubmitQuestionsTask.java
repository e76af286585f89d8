/*
 * Sends ten questions, each with its correct answer, other answer and explanation, to the server
 * in one POST, together with the user name and the course and topic IDs. doInBackground flattens
 * the four lists into numbered form fields, from eklenecekSoru1 to eklenecekAciklama10, and stores
 * the reply code on the activity. onPostExecute closes the progress dialog and, from that code,
 * either finishes the screen with a success toast or shows an error toast.
 * AddQuestionClickListener starts it when its question counter reaches 11.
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

final class SubmitQuestionsTask extends AsyncTask<String, String, String> {
    final TestGonderActivity activity;

    /**
     * The user name and IDs are fixed when the task is built; the lists are the activity's own,
     * passed by reference.
     */
    String userName;
    int subjectId, topicId;
    /**
     * The four lists run in parallel: index i of each holds part of question i+1, so entry 0
     * becomes the fields ending in 1.
     */
    ArrayList questions, correctAnswers, wrongAnswers, explanations;

    /**
     * The caller turns the spinner positions into numeric IDs before building the task, so a
     * non-numeric ID fails there, not here.
     */
    SubmitQuestionsTask(TestGonderActivity activity, String userName, int subjectId,
            int topicId, ArrayList questions, ArrayList correctAnswers,
            ArrayList wrongAnswers, ArrayList explanations) {
        this.activity = activity;
        this.userName = userName;
        this.subjectId = subjectId;
        this.topicId = topicId;
        this.questions = questions;
        this.correctAnswers = correctAnswers;
        this.wrongAnswers = wrongAnswers;
        this.explanations = explanations;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("kullaniciAdi",         userName));
        // IDs go out as decimal strings, so subject 7 is sent as "7".
        values.add(new BasicNameValuePair("dersID",              String.valueOf(subjectId)));
        values.add(new BasicNameValuePair("konuID",              String.valueOf(topicId)));
        // Each list must hold at least ten items, or get(9) throws IndexOutOfBoundsException on
        // the background thread. Example: the third question's correct answer is
        // correctAnswers.get(2), sent as eklenecekDogruCevap3.
        values.add(new BasicNameValuePair("eklenecekSoru1",       questions.get(0).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap1", correctAnswers.get(0).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap1", wrongAnswers.get(0).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama1",   explanations.get(0).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru2",       questions.get(1).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap2", correctAnswers.get(1).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap2", wrongAnswers.get(1).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama2",   explanations.get(1).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru3",       questions.get(2).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap3", correctAnswers.get(2).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap3", wrongAnswers.get(2).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama3",   explanations.get(2).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru4",       questions.get(3).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap4", correctAnswers.get(3).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap4", wrongAnswers.get(3).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama4",   explanations.get(3).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru5",       questions.get(4).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap5", correctAnswers.get(4).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap5", wrongAnswers.get(4).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama5",   explanations.get(4).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru6",       questions.get(5).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap6", correctAnswers.get(5).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap6", wrongAnswers.get(5).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama6",   explanations.get(5).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru7",       questions.get(6).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap7", correctAnswers.get(6).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap7", wrongAnswers.get(6).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama7",   explanations.get(6).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru8",       questions.get(7).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap8", correctAnswers.get(7).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap8", wrongAnswers.get(7).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama8",   explanations.get(7).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru9",       questions.get(8).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap9", correctAnswers.get(8).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap9", wrongAnswers.get(8).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama9",   explanations.get(8).toString()));
        values.add(new BasicNameValuePair("eklenecekSoru10",      questions.get(9).toString()));
        values.add(new BasicNameValuePair("eklenecekDogruCevap10", correctAnswers.get(9).toString()));
        values.add(new BasicNameValuePair("eklenecekDigerCevap10", wrongAnswers.get(9).toString()));
        values.add(new BasicNameValuePair("eklenecekAciklama10",   explanations.get(9).toString()));
        // fetchJson returns the parsed reply, so the task waits here until the server answers, off
        // the UI thread.
        JSONObject json = TestGonderActivity.fetchJson(TestGonderActivity.testGonderUrl, "POST", values);

        try {
            // The server's success code is stored in successCode and read by onPostExecute on the
            // UI thread.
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
        // Unlike the load tasks, the wait message comes from a string resource.
        activity.progressDialog.setMessage(activity.getText(R.string.lutfenBekleyiniz).toString());
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected void onPostExecute(String file_url) {
        // The dialog is dismissed first, whatever the outcome, so a failed send doesn't leave the
        // screen blocked.
        activity.progressDialog.dismiss();
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        // Code 1 finishes the screen and shows the success toast; code 2 shows an error and keeps
        // the screen open; any other code shows nothing. If the reply had no success key,
        // successCode still holds its earlier value.
        if (activity.successCode == 1) {
            activity.finish();
            feedback.showToast(activity,
                    "Testiniz başarıyla gönderildi.");
        } else if (activity.successCode == 2){
            feedback.showToast(activity,
                    "Beklenmedik bir hata oluştu");
        }
    }

}
