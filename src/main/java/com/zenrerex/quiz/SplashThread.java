/*
 * Waits about two seconds, then closes the splash screen and routes the user. If a saved user
 * exists, SessionStore is initialised and given userName, faceLogin and faceId, and MainActivity
 * is started with the same values. Otherwise GirisYapActivity is started.
 */
package com.zenrerex.quiz;

import android.content.Intent;

import com.zenrerex.session.SessionStore;

class SplashThread extends Thread {
	final SplashActivity activity;

	SplashThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// wait needs this object's monitor; the timed wait ends after 2000 ms unless the
			// thread is notified or interrupted first.
			synchronized (this) {
				wait(2000);
			}
		} catch (InterruptedException ex) {
		} finally {
			// Placed in finally, so an interrupt during the wait still moves on to the next
			// screen.
			activity.finish();
			if (activity.hasSavedUser()) {
				SessionStore.init(activity);
				SessionStore.userName = activity.userName;
				SessionStore.faceLogin = activity.faceLogin;
				SessionStore.faceId = activity.faceId;
				Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
				i.putExtra("KullaniciAdi", activity.userName);
				i.putExtra("FaceGiris", activity.faceLogin);
				i.putExtra("FaceID", activity.faceId);
				activity.startActivity(i);
			} else {
				Intent i = new Intent(activity.getApplicationContext(), GirisYapActivity.class);
				activity.startActivity(i);
			}
		}
	}
}
