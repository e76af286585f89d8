/*
 * Second banner step of the result screen. The background step finds the bottom ad view and builds
 * a new ad request, then TestBittiSecondAdRunnable loads the bottom banner on the UI thread.
 */
package com.zenrerex.quiz;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class TestBittiSecondAdTask extends AsyncTask<String, Void, String> {
	final TestBittiActivity activity;

	TestBittiSecondAdTask(TestBittiActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... args) {
		activity.bottomBannerAd = (AdView) activity.findViewById(R.id.adView2);
		// This replaces the shared adRequest field. The top banner has already been given the
		// earlier request, since this task only starts after that load call.
		activity.adRequest = new AdRequest.Builder().build();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.runOnUiThread(new TestBittiSecondAdRunnable(this));
	}
}
