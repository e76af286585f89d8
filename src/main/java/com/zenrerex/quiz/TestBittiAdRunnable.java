/*
 * On the UI thread, loads the top banner with the prepared request, then starts the task for the
 * bottom banner, so the two are set up one after the other.
 */
package com.zenrerex.quiz;

class TestBittiAdRunnable implements Runnable {
	final TestBittiAdTask parent;

	TestBittiAdRunnable(TestBittiAdTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.topBannerAd.loadAd(parent.activity.adRequest);
		new TestBittiSecondAdTask(parent.activity).execute();
	}
}
