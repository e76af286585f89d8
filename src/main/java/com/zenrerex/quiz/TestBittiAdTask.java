/*
 * First step of the result screen's banner setup. The background step finds the top ad view and
 * builds an ad request, storing both on the activity. TestBittiAdRunnable then loads that banner
 * on the UI thread and starts the second banner's task.
 */
package com.zenrerex.quiz;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class TestBittiAdTask extends AsyncTask<String, Void, String> {
	final TestBittiActivity activity;

	TestBittiAdTask(TestBittiActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... args) {
		activity.topBannerAd = (AdView) activity.findViewById(R.id.adView);
		activity.adRequest = new AdRequest.Builder().build();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.runOnUiThread(new TestBittiAdRunnable(this));
	}
}
