// Stand-in for the Facebook SDK's GraphResponse: the answer's JSON; the stand-in never fails, so
// getError() is always null.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return null;
    }
}
