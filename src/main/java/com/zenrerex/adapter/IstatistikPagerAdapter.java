/*
 * Builds the two tabs of the statistics pager: position 0 is GenelSiralamaFragment, and any other
 * position is FaceSiralamaFragment. Every page gets the user name, Facebook login flag and
 * Facebook id in its argument Bundle, and the Facebook page also gets the friends' ids, names and
 * joined id list. getCount, getItem and getPageTitle all have to agree on the same two positions.
 */
package com.zenrerex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrerex.fragments.FaceSiralamaFragment;
import com.zenrerex.fragments.GenelSiralamaFragment;

import java.util.ArrayList;

/**
 * The two statistics pages: the general ranking and the ranking among Facebook friends.
 */
public class IstatistikPagerAdapter extends FragmentPagerAdapter {
    Context context;
    String username;
    String faceId;
    String faceLogin;
    ArrayList faceFriendIds;
    ArrayList faceFriendNames;
    String faceFriendIdList;

    public IstatistikPagerAdapter(FragmentManager fm, Context ctx, String username, String faceId, String faceLogin,
                                  ArrayList faceFriendIds, ArrayList faceFriendNames, String faceFriendIdList) {
        super(fm);
        context = ctx;
        this.username = username;
        this.faceId = faceId;
        this.faceLogin = faceLogin;
        this.faceFriendIds = faceFriendIds;
        this.faceFriendNames = faceFriendNames;
        this.faceFriendIdList = faceFriendIdList;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("kullaniciAdi", username);
        args.putString("faceGiris", faceLogin);
        args.putString("faceID", faceId);
        Fragment fragment;
        if (position == 0) {
            fragment = new GenelSiralamaFragment();
        } else {
            // Only the friends page needs these, so the general page's Bundle never holds them.
            args.putSerializable("faceArkadasID", faceFriendIds);
            args.putSerializable("faceArkadasAdi", faceFriendNames);
            args.putString("faceArkadasIdListesi", faceFriendIdList);
            fragment = new FaceSiralamaFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Any position other than 0 builds the Facebook page, so raising this count without a new
        // getItem branch and title would add another Facebook page.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Genel" : "Facebook";
    }
}
