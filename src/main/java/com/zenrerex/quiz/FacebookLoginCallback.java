/*
 * Turns a finished Facebook login into a profile request. On success it casts the result to a
 * LoginResult and uses its access token to ask the Graph API for the user's id, name and email.
 * The reply goes to FacebookProfileCallback. Cancel and error do nothing here.
 */
package com.zenrerex.quiz;

import android.os.Bundle;

import com.facebook.GraphRequest;

class FacebookLoginCallback implements com.facebook.FacebookCallback {
    final GirisYapActivity loginActivity;

    FacebookLoginCallback(GirisYapActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.facebook.FacebookException exception) {
    }

    @Override
    public void onSuccess(Object loginResult) {
        requestUserInfo((com.facebook.login.LoginResult) loginResult);
    }

    public void requestUserInfo(com.facebook.login.LoginResult result) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");

        GraphRequest graphRequest = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookProfileCallback(this));
        graphRequest.setParameters(parameters);
        // executeAsync returns at once, and the Graph reply arrives later in the callback.
        graphRequest.executeAsync();
    }
}
