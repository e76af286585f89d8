/*
 * Downloads the questions of one test and fills the activity's parallel per-question lists. A
 * blocking progress dialog is shown first. The background step POSTs the lesson and test ids. When
 * success is 1, each entry of the sorular array is copied into seven lists, so index i refers to
 * the same question in every list. Afterwards the dialog is dismissed and QuestionsFetchedRunnable
 * starts ad loading and calls showQuestion.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionsFetchTask extends AsyncTask<String, Void, String> {
	final SorularActivity activity;

	QuestionsFetchTask(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Lütfen Bekleyiniz");
		activity.progressDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot dismiss the dialog before the request returns.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("dersID", activity.lessonId));
		params.add(new BasicNameValuePair("testID", activity.testId));
		JSONObject json = SorularActivity.performRequest(SorularActivity.questionsUrl, "POST", params);
		try {
			// success is cast to Integer, so it must arrive as a JSON number. For any value other
			// than 1, the lists are not replaced.
			int success = (Integer) json.get("success");
			if (success == 1) {
				activity.questionsArray = json.getJSONArray("sorular");
				// New lists replace any earlier ones, so fetching again does not append to old
				// questions.
				activity.questionIds = new ArrayList<String>();
				activity.questionList = new ArrayList<String>();
				activity.answer1Texts = new ArrayList<String>();
				activity.answer2Texts = new ArrayList<String>();
				activity.correctAnswers = new ArrayList<String>();
				activity.explanations = new ArrayList<String>();
				activity.questionIconUrls = new ArrayList<String>();
				// Each pass adds one element to every list at position i, which is always the
				// current end. When no key is missing, all seven lists end with the array's
				// length.
				for (int i = 0; i < activity.questionsArray.length(); i++) {
					JSONObject c = activity.questionsArray.getJSONObject(i);
					// The mixed test delivers every field Base64-encoded
					if (activity.testId.equals("karisikTest")) {
						activity.questionIds.add(i, new String(Base64.decode(c.getString("ID"), Base64.DEFAULT)));
						activity.questionList.add(i, new String(Base64.decode(c.getString("Soru"), Base64.DEFAULT)));
						activity.answer1Texts.add(i, new String(Base64.decode(c.getString("Cevap1"), Base64.DEFAULT)));
						activity.answer2Texts.add(i, new String(Base64.decode(c.getString("Cevap2"), Base64.DEFAULT)));
						activity.correctAnswers.add(i, new String(Base64.decode(c.getString("DogruCevap"), Base64.DEFAULT)));
						activity.explanations.add(i, new String(Base64.decode(c.getString("Aciklama"), Base64.DEFAULT)));
						activity.questionIconUrls.add(i, new String(Base64.decode(c.getString("SimgeLink"), Base64.DEFAULT)));
					} else {
						activity.questionIds.add(i, c.getString("ID"));
						activity.questionList.add(i, c.getString("Soru"));
						activity.answer1Texts.add(i, c.getString("Cevap1"));
						activity.answer2Texts.add(i, c.getString("Cevap2"));
						activity.correctAnswers.add(i, c.getString("DogruCevap"));
						activity.explanations.add(i, c.getString("Aciklama"));
						activity.questionIconUrls.add(i, c.getString("SimgeLink"));
					}
				}
			}
		} catch (JSONException e) {
			// A missing key or wrong shape is only logged. Lists filled up to that entry stay
			// partly filled, and onPostExecute still runs.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		// onPostExecute already runs on the UI thread; the runnable is posted to run after the
		// dialog has been dismissed.
		activity.runOnUiThread(new QuestionsFetchedRunnable(this));
	}
}
