/*
 * Handles the Graph API reply for the logged-in Facebook user. It copies email and id into the
 * login activity and builds a username from them. The username has its spaces removed and is
 * passed through GirisYapActivity.replaceTurkishChars. FacebookLoginTask then starts if the
 * network is up. A reply carrying an error leaves everything unchanged.
 */
package com.zenrerex.quiz;

import org.json.JSONObject;

import com.zenrerex.feedback.FeedbackHelper;

class FacebookProfileCallback implements com.facebook.GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback owner;

    FacebookProfileCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
        if (response.getError() == null) {
            owner.loginActivity.email = object.optString("email");
            owner.loginActivity.faceId = object.optString("id");
            // Username: name followed by the first four characters of the id, without spaces
            String idPart = owner.loginActivity.faceId.substring(0, 4);
            // Example: name "Test User" and id "98765432" give "Test User9876", then
            // "TestUser9876" once spaces are removed.
            String namePart = object.optString("name");
            owner.loginActivity.username = namePart + idPart;
            owner.loginActivity.username = owner.loginActivity.username.replaceAll(" ", "");
            owner.loginActivity.username = GirisYapActivity.replaceTurkishChars(owner.loginActivity.username);
            // With no network the fields are still set, but no login request is sent and nothing
            // is shown to the user.
            if (FeedbackHelper.getInstance().isNetworkAvailable(owner.loginActivity)) {
                new FacebookLoginTask(owner.loginActivity).execute();
            }
        }
    }
}
