/*
 * On the UI thread, loads the bottom banner using the request that TestBittiSecondAdTask stored on
 * the activity.
 */
package com.zenrerex.quiz;

class TestBittiSecondAdRunnable implements Runnable {
	final TestBittiSecondAdTask parent;

	TestBittiSecondAdRunnable(TestBittiSecondAdTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.bottomBannerAd.loadAd(parent.activity.adRequest);
	}
}
