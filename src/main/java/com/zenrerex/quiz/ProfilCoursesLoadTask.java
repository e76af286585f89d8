/*
 * Fetches the user's lessons from coursesUrl and hands them to CoursePopulateRunnable for display.
 * On success 1, doInBackground rebuilds four parallel lists on the activity: ids, names, icon URLs
 * and percentages. Each element of the dersler array adds one entry to each list, in array order.
 * onPostExecute closes the wait dialog and runs the populate step.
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

class ProfilCoursesLoadTask extends AsyncTask<String, Void, String> {
    final ProfilActivity activity;

    ProfilCoursesLoadTask(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        JSONObject jsonResponse = ProfilActivity.fetchJson(ProfilActivity.coursesUrl, "POST", requestParams);
        try {
            int success = (Integer) jsonResponse.get("success");
            if (success == 1) {
                // The lists are replaced rather than cleared, so a new load never mixes with
                // entries from an earlier one.
                activity.lessonsArray = jsonResponse.getJSONArray("dersler");
                activity.lessonIds = new ArrayList<>();
                activity.lessonNames = new ArrayList<>();
                activity.lessonIconUrls = new ArrayList<>();
                activity.lessonPercents = new ArrayList<>();
                for (int i = 0; i < activity.lessonsArray.length(); i++) {
                    JSONObject lessonJson = activity.lessonsArray.getJSONObject(i);
                    // add(i, ...) on a fresh list is the same as appending, so index i points to
                    // array element i in all four lists.
                    activity.lessonIds.add(i, lessonJson.getString("ID"));
                    activity.lessonNames.add(i, lessonJson.getString("DersAdi"));
                    activity.lessonIconUrls.add(i, lessonJson.getString("SimgeLink"));
                    // getInt also accepts a numeric string, so "75" and 75 both give 75.
                    activity.lessonPercents.add(i, lessonJson.getInt("DersYuzdesi"));
                }
            } else {
                // Only lessonNames is reset here, which is enough for the populate loop to run
                // zero times.
                activity.lessonNames = new ArrayList<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingDialog.dismiss();
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at once.
        activity.runOnUiThread(new CoursePopulateRunnable(this));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Lütfen Bekleyiniz");
        activity.loadingDialog.setIndeterminate(false);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }
}
