/*
 * Shows statistics pages in a swipeable pager with a tab strip. onCreate reads the user and
 * Facebook values from the launching intent, then builds the pager only if the network is
 * available; otherwise it shows the no-connection dialog on the root layout and leaves the pager
 * without an adapter.
 */
package com.zenrerex.quiz;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zenrerex.adapter.IstatistikPagerAdapter;
import com.zenrerex.feedback.FeedbackHelper;

import java.util.ArrayList;

public class IstatistikActivity2 extends AppCompatActivity {
	String username;
	String faceLogin;
	String faceId;
	ArrayList faceFriendIds;
	ArrayList faceFriendNames;
	String faceFriendIdList = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_istatistik2);
		
		/*
		 * gelen parametreler
		 */
		username = getIntent().getExtras().getString("KullaniciAdi").toString();
		// Every extra is read through getExtras(), so the launching intent must carry a bundle
		// with these keys.
		faceLogin = getIntent().getExtras().getString("FaceGiris").toString();
		faceId = getIntent().getExtras().getString("FaceID").toString();
		faceFriendIds = (ArrayList) getIntent().getExtras().getSerializable(
				"faceArkadasID");
		faceFriendNames = (ArrayList) getIntent().getExtras().getSerializable(
				"faceArkadasAdi");
		faceFriendIdList = getIntent().getExtras().getString(
				"faceArkadasIdListesi").toString();
		FeedbackHelper fh = FeedbackHelper.getInstance();
		if (!fh.isNetworkAvailable(this))
		{
			fh.showNoConnectionDialog(this,findViewById(R.id.lnrLytIstatistik));
		}
		else
		{
			/*
			 * sayfalar arasi gecis icin adapter olusturuldu
			 */
			ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
			// The adapter gets every value read above, so all pages share one user and one friend
			// list.
			IstatistikPagerAdapter istatistikPagerAdapter = new IstatistikPagerAdapter(
					getSupportFragmentManager(), this, username, faceId, faceLogin,
					faceFriendIds, faceFriendNames, faceFriendIdList);
			viewPager.setAdapter(istatistikPagerAdapter);
			// Keeps up to five pages on each side of the current one alive, so swiping back does
			// not rebuild them.
			viewPager.setOffscreenPageLimit(5);

			/*
			 * baslik sekmesinin tasarimi
			 */
			PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_strip);
			pagerTabStrip.setTabIndicatorColor(Color.parseColor("#ffffff"));
			// The strip's layout params are then marked as decor so the ViewPager lays it out as a
			// fixed header rather than as a page.
			pagerTabStrip.setTextColor(Color.parseColor("#ffffff"));
			((ViewPager.LayoutParams) findViewById(R.id.pager_strip)
					.getLayoutParams()).isDecor = true;
		}
		

	}

}
