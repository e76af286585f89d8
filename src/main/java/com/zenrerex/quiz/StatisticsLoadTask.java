/*
 * Loads the ranking for activity.username in the background and hands it to
 * StatisticsRenderRunnable. The reply's istatistik array is copied into five parallel lists on
 * IstatistikActivity: userIds, successPercents, userNames, photoUrls and ranks. Index i in each
 * list describes the same row. A non-cancelable progress dialog covers the request, and after it
 * is dismissed the renderer runs on the UI thread and reads those lists.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticsLoadTask extends AsyncTask<String, String, String> {

    final IstatistikActivity activity;

    StatisticsLoadTask(IstatistikActivity activity) {
        this.activity = activity;
    }

    protected String loadStatistics(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("kullaniciAdi", activity.username));

        JSONObject json = IstatistikActivity.sendRequest(IstatistikActivity.statsUrl, "POST", params);

        try {
            // A missing success key throws JSONException, which is caught, and every list keeps
            // whatever it held before.
            int success = (Integer) json.get("success");
            if (success == 1) {
                activity.jsonArray = json.getJSONArray("istatistik");
                activity.userIds = new ArrayList<>();
                activity.successPercents = new ArrayList<>();
                activity.photoUrls = new ArrayList<>();
                activity.userNames = new ArrayList<>();
                activity.ranks = new ArrayList<>();

                // Each element needs all five keys. Values are added one key at a time, so a
                // missing key stops the loop partway and can leave userIds one entry longer than
                // the lists after it.
                for (int i = 0; i < activity.jsonArray.length(); i++) {
                    JSONObject c = activity.jsonArray.getJSONObject(i);
                    Log.i("Gelenler ", c.getString("ID"));

                    activity.userIds.add(i, c.getString("ID"));
                    activity.successPercents.add(i, c.getString("BasariYuzdesi"));
                    activity.userNames.add(i, c.getString("KullaniciAdi"));
                    activity.photoUrls.add(i, c.getString("KullaniciProfilFotoLink"));
                    activity.ranks.add(i, c.getString("KullaniciSirasi"));
                }
            } else {
                // On failure only userIds is reset to empty, which makes the renderer draw
                // nothing.
                activity.userIds = new ArrayList<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showStatistics(String file_url) {
        activity.progressDialog.dismiss();
        // onPostExecute is already on the UI thread, so the renderer runs immediately.
        activity.runOnUiThread(new StatisticsRenderRunnable(this));
    }

    @Override
    protected String doInBackground(String... args) {
        return loadStatistics(args);
    }

    @Override
    protected void onPostExecute(String file_url) {
        showStatistics(file_url);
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
