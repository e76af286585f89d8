/*
 * Loads the topics of one lesson for one user. onPreExecute shows a progress dialog.
 * doInBackground POSTs lessonId and username to KonularActivity.konularUrl and fills the
 * activity's six parallel lists from the "konular" array, or leaves only an empty name list when
 * success is not 1. onPostExecute dismisses the dialog and hands control to TopicButtonsRunnable,
 * which reads those lists by index.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// Konuları yükleyen AsyncTask
class TopicsLoadTask extends AsyncTask<String, String, String> {
    final KonularActivity activity;

    TopicsLoadTask(KonularActivity activity) {
        this.activity = activity;
    }

    protected String loadTopics(String... args) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("dersID", activity.lessonId));
        params.add(new BasicNameValuePair("kullaniciAdi", activity.username));
        JSONObject json = KonularActivity.fetchJson(
                KonularActivity.konularUrl, "POST", params);
        try {
            // A reply without "success" throws JSONException, which is caught below, and the
            // activity's lists keep whatever they held before.
            int deger = (Integer) json.get("success");
            if (deger == 1) {
                activity.topics = json.getJSONArray("konular");
                // Fresh lists are created on each load, so loading again does not add to the old
                // entries.
                activity.topicIds = new ArrayList<String>();
                activity.topicNames = new ArrayList<String>();
                activity.topicLocks = new ArrayList<String>();
                activity.topicAddedDates = new ArrayList<String>();
                activity.topicPercents = new ArrayList<Integer>();
                activity.topicIconUrls = new ArrayList<String>();
                // Each element's fields go to the same index in every list, so element 0 fills
                // topicIds[0], topicNames[0] and so on. A missing field throws partway through and
                // leaves the lists filled only up to the element before it.
                for (int i = 0; i < activity.topics.length(); i++) {
                    JSONObject c = activity.topics.getJSONObject(i);
                    activity.topicIds.add(i, c.getString("ID"));
                    activity.topicNames.add(i, c.getString("KonuAdi"));
                    activity.topicLocks.add(i, c.getString("KilitliMi"));
                    activity.topicAddedDates.add(i, c.getString("EklenmeTarihi"));
                    // The percentage is read as an int and later shown with a "%" prefix.
                    activity.topicPercents.add(i, c.getInt("KonuYuzdesi"));
                    activity.topicIconUrls.add(i, c.getString("SimgeLink"));
                }
            } else {
                // An empty name list tells TopicButtonsRunnable there are no topics.
                activity.topicNames = new ArrayList<String>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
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

    protected void onTopicsLoaded(String file_url) {
        activity.progressDialog.dismiss();
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable right
        // away.
        activity.runOnUiThread(new TopicButtonsRunnable(this));

    }

    @Override
    protected String doInBackground(String... args) {
        return loadTopics(args);
    }

    @Override
    protected void onPostExecute(String file_url) {
        onTopicsLoaded(file_url);
    }
}
