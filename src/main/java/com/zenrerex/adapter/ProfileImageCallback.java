/*
 * Turns a completed Graph API response into a picture download: it reads picture.data.url from the
 * response JSON and hands that URL to a new ProfileImageTask bound to the same adapter and
 * ImageView.
 */
package com.zenrerex.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Loads the Facebook picture (picture.data.url) of a ranking row into its ImageView.
 */
class ProfileImageCallback implements GraphRequest.Callback {
    final BaseAdapter adapter;
    final ImageView imageView;

    ProfileImageCallback(BaseAdapter adapter, ImageView imageView) {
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
