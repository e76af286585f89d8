package com.zenrerex.quiz;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenrerex.session.SessionStore;

/**
 * Stores the Facebook user's name in the session after a name request.
 */
class FacebookNameCallback implements com.facebook.GraphRequest.Callback {

    // The activity for which this callback is handling requests.
    final MainActivity activity;

    FacebookNameCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(com.facebook.GraphResponse response) {
        JSONObject me = null;
        Log.i("Başarılı", "Face adı");
        try {
            me = response.getJSONObject(); // Kullanıcı bilgilerini gösteriyor
            if (me == null) {
                // A failed request has no object; the saved session keeps its name.
                return;
            }
            // The name is kept in facebookName and then copied into SessionStore.
            activity.facebookName = me.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            // Without a name the saved session keeps the one it had.
            return;
        }
        SessionStore.facebookName = activity.facebookName;
        SessionStore.saveSession(activity);
    }
}
