package com.zenrerex.adapter;

import android.widget.ImageView;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Loads the Facebook picture (picture.data.url) of the user's own row into its ImageView.
 */
class ProfileImageCallback implements GraphRequest.Callback {
    final RankedListAdapter adapter;
    final ImageView imageView;

    ProfileImageCallback(RankedListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject picture = response.getJSONObject().getJSONObject("picture");
            String photoUrl = picture.getJSONObject("data").getString("url");
            new ProfileImageTask(adapter, imageView).execute(photoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
