/*
 * Fetches the social links in the background and fills the parallel lists linkIds, accountNames
 * and linkUrls on IletisimActivity, so index i of each list comes from element i of the linkler
 * array. A non-cancelable progress dialog is shown before the request and dismissed afterwards.
 * LinksLogRunnable then logs the result. The link click listeners read linkUrls by fixed index, so
 * they depend on this task having filled it.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LinksLoadTask extends AsyncTask<String, String, String> {

    final IletisimActivity activity;

    LinksLoadTask(IletisimActivity activity) {
        this.activity = activity;
    }

    protected String loadLinks(String... args) {
        // The request carries no parameters.
        List<NameValuePair> params = new ArrayList<>();

        JSONObject json = IletisimActivity.sendRequest(IletisimActivity.socialLinksUrl, "POST", params);

        try {
            // A missing success key throws JSONException, which is caught, and all the lists keep
            // their earlier values.
            int success = (Integer) json.get("success");
            if (success == 1) {
                activity.jsonArray = json.getJSONArray("linkler");
                activity.linkIds = new ArrayList<>();
                activity.accountNames = new ArrayList<>();
                activity.linkUrls = new ArrayList<>();

                // The lists are created anew on each success, so a repeat load replaces entries
                // instead of appending. An element missing a key stops the loop with the lists
                // only partly filled.
                for (int i = 0; i < activity.jsonArray.length(); i++) {
                    JSONObject c = activity.jsonArray.getJSONObject(i);

                    activity.linkIds.add(i, c.getString("ID"));
                    activity.accountNames.add(i, c.getString("SosyalHesap"));
                    activity.linkUrls.add(i, c.getString("Link"));
                }
            } else {
                // On a non-1 code only linkIds is reset; accountNames and linkUrls keep their
                // earlier values, which may be null.
                activity.linkIds = new ArrayList<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showLinks(String file_url) {
        activity.progressDialog.dismiss();

        // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at once
        // instead of queuing it.
        activity.runOnUiThread(new LinksLogRunnable(this));
    }

    @Override
    protected String doInBackground(String... args) {
        return loadLinks(args);
    }

    @Override
    protected void onPostExecute(String file_url) {
        showLinks(file_url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Lütfen Bekleyiniz");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
