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
		activity.progressDialog.setMessage("Lütfen Bekleyiniz".toString());
		activity.progressDialog.setIndeterminate(false);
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
			int success = (Integer) json.get("success");
			if (success == 1) {
				activity.questionsArray = json.getJSONArray("sorular");
				activity.questionTexts = new ArrayList<String>();
				activity.questionList = new ArrayList<String>();
				activity.answer1Texts = new ArrayList<String>();
				activity.answer2Texts = new ArrayList<String>();
				activity.imageUrls = new ArrayList<String>();
				activity.answerKeys = new ArrayList<String>();
				activity.questionIds = new ArrayList<String>();
				for (int i = 0; i < activity.questionsArray.length(); i++) {
					JSONObject c = activity.questionsArray.getJSONObject(i);
					// The mixed test delivers every field Base64-encoded
					if (activity.testId.equals("karisikTest")) {
						byte[] dataID = Base64.decode(c.getString("ID"), Base64.DEFAULT);
						String IDtext = new String(dataID);
						activity.questionTexts.add(i, IDtext);
						byte[] data = Base64.decode(c.getString("Soru"), Base64.DEFAULT);
						String text = new String(data);
						activity.questionList.add(i, text);
						byte[] data2 = Base64.decode(c.getString("Cevap1"), Base64.DEFAULT);
						String text2 = new String(data2);
						activity.answer1Texts.add(i, text2);
						byte[] data3 = Base64.decode(c.getString("Cevap2"), Base64.DEFAULT);
						String text3 = new String(data3);
						activity.answer2Texts.add(i, text3);
						byte[] data4 = Base64.decode(c.getString("DogruCevap"), Base64.DEFAULT);
						String text4 = new String(data4);
						activity.imageUrls.add(i, text4);
						byte[] data5 = Base64.decode(c.getString("Aciklama"), Base64.DEFAULT);
						String text5 = new String(data5);
						activity.answerKeys.add(i, text5);
						byte[] data6 = Base64.decode(c.getString("SimgeLink"), Base64.DEFAULT);
						String text6 = new String(data6);
						activity.questionIds.add(i, text6);
					} else {
						activity.questionTexts.add(i, c.getString("ID"));
						activity.questionList.add(i, c.getString("Soru"));
						activity.answer1Texts.add(i, c.getString("Cevap1"));
						activity.answer2Texts.add(i, c.getString("Cevap2"));
						activity.imageUrls.add(i, c.getString("DogruCevap"));
						activity.answerKeys.add(i, c.getString("Aciklama"));
						activity.questionIds.add(i, c.getString("SimgeLink"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		activity.runOnUiThread(new QuestionsFetchedRunnable(this));
	}
}
