/*
 * Shows the question screen's interstitial ad as soon as it finishes loading; load failures and
 * closing are ignored.
 */
package com.zenrerex.quiz;

import com.google.android.gms.ads.AdListener;

class SorularAdListener extends AdListener {
	final SorularActivity activity;

	SorularAdListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.interstitialAd.show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdClosed() {
	}
}
