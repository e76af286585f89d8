/*
 * Loads the general ranking page with the fragment as shared state: onPreExecute shows a blocking
 * progress dialog, doInBackground posts only the user name and refills the fragment's five
 * parallel lists from the siralama array, and onPostExecute hands them to a RankedListAdapter on
 * the fragment's list view.
 */
package com.zenrerex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenrerex.adapter.RankedListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the general ranking (top ten, then the user's own row) into the fragment's lists and
 * shows it in the list.
 */
class GenelRankingTask extends AsyncTask<String, String, String> {
    final GenelSiralamaFragment fragment;

    GenelRankingTask(GenelSiralamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept on the fragment so onPostExecute can dismiss this same dialog; the user cannot
        // cancel it.
        fragment.progressDialog = new ProgressDialog(fragment.context);
        fragment.progressDialog.setMessage("Lütfen Bekleyiniz");
        fragment.progressDialog.setIndeterminate(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("kullaniciAdi", fragment.username));
        // Runs on the worker thread; unlike the Facebook page, no friend ids are sent.
        JSONObject json = GenelSiralamaFragment.requestJson(GenelSiralamaFragment.statsUrl, "POST", params);
        // All lists are rebuilt together, so index i is the same row in each.
        fragment.ranks = new ArrayList();
        fragment.usernames = new ArrayList();
        fragment.faceIds = new ArrayList();
        fragment.correctCounts = new ArrayList();
        fragment.photoLinks = new ArrayList();
        try {
            int success = (Integer) json.get("success");
            // Any other success value leaves every list empty, and the list shows no rows.
            if (success == 1) {
                fragment.itemsArray = json.getJSONArray("siralama");
                // Rows are added in the server's order; for example, an array of eleven rows gives
                // lists of size eleven.
                for (int i = 0; i < fragment.itemsArray.length(); i++) {
                    JSONObject c = fragment.itemsArray.getJSONObject(i);
                    fragment.ranks.add(c.getString("Sira"));
                    fragment.usernames.add(c.getString("KullaniciAdi"));
                    fragment.faceIds.add(c.getString("FaceID"));
                    fragment.correctCounts.add(c.getString("DogruSayisi"));
                    fragment.photoLinks.add(c.getString("ProfilFotoLink"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is closed first, whether or not any rows were loaded.
        fragment.progressDialog.dismiss();
        fragment.adapter = new RankedListAdapter(fragment.context, fragment.ranks, fragment.usernames,
                fragment.faceIds, fragment.correctCounts, fragment.photoLinks, fragment.usernames,
                fragment.ranks, fragment.listView);
        // Setting a new adapter replaces what the list showed before.
        fragment.listView.setAdapter(fragment.adapter);
    }
}
