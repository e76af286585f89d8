package com.zenrerex.adapter;

import android.widget.ImageView;

/**
 * Loads the Facebook picture of a friend's row into its ImageView.
 */
class FriendImageCallback extends ProfileImageCallback {

    FriendImageCallback(LeaderboardAdapter adapter, ImageView imageView) {
        super(adapter, imageView);
    }
}
