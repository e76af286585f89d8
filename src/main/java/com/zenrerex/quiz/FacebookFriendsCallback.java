/*
 * Handles the reply to a Graph API friends request. It rebuilds the activity's friend id and name
 * lists from the reply's data array, then sets faceFriendIdList to those ids joined by commas, or
 * to "0" when there are none.
 */
package com.zenrerex.quiz;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookFriendsCallback implements com.facebook.GraphRequest.Callback {

    // The activity for which this callback is handling requests.
    final MainActivity activity;

    FacebookFriendsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(com.facebook.GraphResponse response) {
        JSONObject me = null;
        JSONArray friendsArray = null;
        try {
            me = response.getJSONObject(); // Kullanıcı bilgilerini gösteriyor
            friendsArray = me == null ? null : me.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both lists are recreated on every call, so a new reply replaces the earlier friends
        // instead of adding to them.
        activity.faceFriendIds = new ArrayList<String>();
        activity.faceFriendNames = new ArrayList<String>();
        try {
            // A failed request (no object) or a reply without a data array gives no friends.
            for (int i = 0; friendsArray != null && i < friendsArray.length(); i++) {
                activity.faceFriendIds.add(friendsArray.getJSONObject(i)
                                .getString("id"));
                activity.faceFriendNames.add(friendsArray.getJSONObject(i)
                        .getString("name"));
            }
        } catch (JSONException e) {
            // A bad entry stops the loop, and the friends read before it are kept.
            e.printStackTrace();
        }

        if (activity.faceFriendIds.size() > 0) {
            for (int i = 0; i < activity.faceFriendIds.size(); i++) {
                // Appends to whatever faceFriendIdList already held. Starting from an empty
                // string, ids 11 and 22 give "11,22,".
                activity.faceFriendIdList = activity.faceFriendIdList
                        + activity.faceFriendIds.get(i).toString() + ",";

            }

            // Drops the trailing comma, so "11,22," becomes "11,22".
            activity.faceFriendIdList = activity.faceFriendIdList.substring(0,
                    activity.faceFriendIdList.length() - 1);

        } else {
            activity.faceFriendIdList = "0";
        }

    }
}
