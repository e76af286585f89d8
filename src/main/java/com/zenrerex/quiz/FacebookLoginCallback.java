package com.zenrerex.quiz;

import android.os.Bundle;

import com.facebook.GraphRequest;

class FacebookLoginCallback implements com.facebook.r {
    final GirisYapActivity loginActivity;

    FacebookLoginCallback(GirisYapActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.facebook.t exception) {
    }

    @Override
    public void a(Object loginResult) {
        requestUserInfo((com.facebook.login.w) loginResult);
    }

    public void requestUserInfo(com.facebook.login.w result) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");

        GraphRequest graphRequest = GraphRequest.a(result.a(), new FacebookProfileCallback(this));
        graphRequest.a(parameters);
        graphRequest.h();
    }
}
