/*
 * Keeps the signed-in user's name, Facebook login flag and id, Facebook name and picture link in
 * static fields mirrored to the private "oturum" preferences file. load copies stored values into
 * the fields, saveSession writes all five back, and getInstance reloads before returning the
 * single instance. load and saveSession each call init first, so preferences is set before use.
 */
package com.zenrerex.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session, kept in SharedPreferences. faceLogin and faceId are "0" for a user who
 * did not sign in with Facebook.
 */
public class SessionStore {

    public static String userName = "";
    public static String faceLogin = "0";
    public static String faceId = "0";
    public static String facebookName = "";
    public static String pictureUrl = "";

    static SharedPreferences preferences;
    static SessionStore instance;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("oturum", Context.MODE_PRIVATE);
    }

    // A value that was never saved keeps the one in memory.
    public static void load(Context context) {
        init(context);
        // The second argument is the default that getString returns when the key is absent.
        userName = preferences.getString("userName", userName);
        faceLogin = preferences.getString("faceLogin", faceLogin);
        faceId = preferences.getString("faceId", faceId);
        facebookName = preferences.getString("facebookName", facebookName);
        pictureUrl = preferences.getString("pictureUrl", pictureUrl);
    }

    public static void saveSession(Context context) {
        init(context);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        preferences.edit()
                .putString("userName", userName)
                .putString("faceLogin", faceLogin)
                .putString("faceId", faceId)
                .putString("facebookName", facebookName)
                .putString("pictureUrl", pictureUrl)
                .apply();
    }

    public static SessionStore getInstance(Context context) {
        // Every call reloads, so each stored key overwrites its field, including any change made
        // in memory but not yet saved.
        load(context);
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }
}
