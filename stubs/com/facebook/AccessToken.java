// Stand-in for the Facebook SDK's AccessToken: the signed-in user's id; the current token is set by
// the stand-in login (LoginButton) and cleared by LoginManager.logOut().
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
