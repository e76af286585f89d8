/*
 * Prepares the question screen's banner ad. The background step finds the ad view and builds an ad
 * request, and stores both on the activity. onPostExecute then posts AdLoadRunnable to the UI
 * thread, which starts the actual load.
 */
package com.zenrerex.quiz;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class AdLoadTask extends AsyncTask<String, Void, String> {
	final SorularActivity activity;

	AdLoadTask(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... args) {
		activity.adView = (AdView) activity.findViewById(R.id.adView);
		activity.bannerAdRequest = new AdRequest.Builder().build();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// AdLoadRunnable reads the two fields set in doInBackground, so it has to run after that
		// step has finished.
		activity.runOnUiThread(new AdLoadRunnable(this));
	}
}
