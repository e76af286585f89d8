/*
 * Runs one ranking request for the Facebook page with the fragment as shared state: onPreExecute
 * shows a progress dialog, doInBackground posts the user name and the friends' id list and fills
 * the fragment's five row lists, and onPostExecute builds a LeaderboardAdapter from them and sets
 * it on the list view.
 */
package com.zenrerex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenrerex.adapter.LeaderboardAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the ranking among the user and their Facebook friends into the fragment's lists and shows
 * it in the list.
 */
class FaceStatsLoadTask extends AsyncTask<String, String, String> {
    final FaceSiralamaFragment fragment;

    FaceStatsLoadTask(FaceSiralamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stored on the fragment so onPostExecute can dismiss this same dialog; not cancelable, so
        // it stays until the task finishes.
        fragment.progressDialog = new ProgressDialog(fragment.context);
        fragment.progressDialog.setMessage("Lütfen Bekleyiniz");
        fragment.progressDialog.setIndeterminate(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("kullaniciAdi", fragment.userName));
        params.add(new BasicNameValuePair("faceIdler", fragment.faceFriendIdList));
        // The network call runs on the background thread, so it never blocks the UI.
        JSONObject json = FaceSiralamaFragment.requestJson(FaceSiralamaFragment.statsUrl, "POST", params);
        // All lists are rebuilt together, so index i is the same row in each.
        fragment.rankList = new ArrayList<String>();
        fragment.userNameList = new ArrayList<String>();
        fragment.idList = new ArrayList<String>();
        fragment.pointsList = new ArrayList<String>();
        fragment.photoList = new ArrayList<String>();
        try {
            int success = (Integer) json.get("success");
            // Any other success value leaves all five lists empty, so the list shows no rows.
            if (success == 1) {
                // For example, a siralama array of three objects adds three entries to each list,
                // in the server's order.
                fragment.items = json.getJSONArray("siralama");
                for (int i = 0; i < fragment.items.length(); i++) {
                    JSONObject c = fragment.items.getJSONObject(i);
                    fragment.rankList.add(c.getString("Sira"));
                    fragment.userNameList.add(c.getString("KullaniciAdi"));
                    fragment.idList.add(c.getString("FaceID"));
                    fragment.pointsList.add(c.getString("DogruSayisi"));
                    fragment.photoList.add(c.getString("ProfilFotoLink"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask makes what doInBackground wrote visible here on the UI thread, so the lists
        // can be read without extra locking.
        fragment.progressDialog.dismiss();
        // The friends' Facebook ids and names give each row its Facebook name.
        fragment.adapter = new LeaderboardAdapter(fragment.context, fragment.faceFriendIds,
                fragment.faceFriendNames, fragment.rankList, fragment.userNameList, fragment.idList,
                fragment.pointsList, fragment.rankList, fragment.photoList, fragment.rankList,
                fragment.listView);
        // Replaces any earlier adapter, so a rerun shows the fresh ranking.
        fragment.listView.setAdapter(fragment.adapter);
    }
}
