// Stand-in for the Facebook SDK's GraphRequest: answers "me", "{id}" and "{id}/friends" from the
// account file (FacebookSdk.account()) without any network, and calls back on the main thread.
// Fields come from the "fields" parameter (default id,name): id, name, email (own account only) and
// picture... as picture.data.url = https://graph.facebook.com/{id}/picture?type=large; friends
// answer {"data": [{"id", "name"}...]}. The token is not checked (the SDK keeps it across runs).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    /**
     * The access token and the HTTP method are ignored in this stub, whereas the SDK sends the
     * request with them; every path is answered as a read.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing in this stub, while the SDK's executeAsync returns the GraphRequestAsyncTask
     * it starts; the answer is built at once on the calling thread, so a missing account file
     * throws here instead of coming back through the response.
     */
    public void executeAsync() {
        final GraphResponse response;
        try {
            response = new GraphResponse(answer(FacebookSdk.account()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private JSONObject answer(Properties account) throws JSONException {
        String[] path = graphPath.replaceFirst("^/", "").split("/");
        String id = path[0].equals("me") ? account.getProperty("id") : path[0];
        String[] friendIds = account.getProperty("friendIds", "").isEmpty()
                ? new String[0] : account.getProperty("friendIds").split(",");
        String[] friendNames = account.getProperty("friendNames", "").split(",");
        JSONObject json = new JSONObject();
        if (path.length > 1 && path[1].equals("friends")) {
            JSONArray data = new JSONArray();
            for (int i = 0; i < friendIds.length; i++) {
                data.put(new JSONObject().put("id", friendIds[i]).put("name", friendNames[i]));
            }
            return json.put("data", data);
        }
        String name = null;
        if (id.equals(account.getProperty("id"))) {
            name = account.getProperty("name");
        }
        for (int i = 0; i < friendIds.length; i++) {
            if (id.equals(friendIds[i])) {
                name = friendNames[i];
            }
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        for (String field : (fields == null ? "id,name" : fields).split(",")) {
            if (field.equals("id")) {
                json.put("id", id);
            } else if (field.equals("name")) {
                json.put("name", name);
            } else if (field.equals("email") && id.equals(account.getProperty("id"))) {
                json.put("email", account.getProperty("email"));
            } else if (field.startsWith("picture")) {
                String url = "https://graph.facebook.com/" + id + "/picture?type=large";
                json.put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
            }
        }
        return json;
    }
}
