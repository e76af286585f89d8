/*
 * Loads the banner ad on the UI thread, using the ad view and request that AdLoadTask stored on
 * the activity.
 */
package com.zenrerex.quiz;

class AdLoadRunnable implements Runnable {
	final AdLoadTask parent;

	AdLoadRunnable(AdLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.adView.loadAd(parent.activity.bannerAdRequest);
	}
}
