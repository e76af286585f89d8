/*
 * Loads a user's courses for the profile screen. onPreExecute shows a blocking progress dialog
 * stored on the activity. doInBackground posts the username and copies each returned course's id,
 * name, icon URL and percentage into four parallel lists on the activity. onPostExecute closes the
 * dialog and hands off to CourseBarsUpdater. Index i refers to the same course in all four lists.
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

class CoursesLoadTask extends AsyncTask<String, Void, String> {

    // The activity for which this task is working.
    final KullanicilarProfilActivity activity;

    CoursesLoadTask(KullanicilarProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Show the dialog and send the request.
        activity.loadDialog = new ProgressDialog(activity);
        activity.loadDialog.setMessage( "Lütfen Bekleyiniz");
        activity.loadDialog.setIndeterminate(false);
        // Not cancelable, so the screen stays blocked until onCoursesLoaded dismisses it.
        activity.loadDialog.setCancelable(false);
        activity.loadDialog.show();
    }

    protected String loadCourses(String... params) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("kullaniciAdi", activity.username));

        // Runs on the background thread. The activity's lists are replaced here and read on the UI
        // thread only after onPostExecute.
        JSONObject json = KullanicilarProfilActivity.fetchJson(KullanicilarProfilActivity.lessonsUrl, "POST", nvps);
        try {
            // Any success value other than 1 resets only lessonNames to empty, so
            // CourseBarsUpdater's loop then runs zero times.
            int success = (Integer) json.get("success");
            if (success == 1) {
                activity.lessons = json.getJSONArray("dersler");

                activity.lessonIds = new ArrayList<String>();
                activity.lessonNames = new ArrayList<String>();
                activity.lessonIconUrls = new ArrayList<String>();
                activity.lessonPercents = new ArrayList<Integer>();

                for (int i = 0; i < activity.lessons.length(); i++) {
                    JSONObject e = activity.lessons.getJSONObject(i);

                    activity.lessonIds.add(i, e.getString("ID"));
                    activity.lessonNames.add(i, e.getString("DersAdi"));
                    activity.lessonIconUrls.add(i, e.getString("SimgeLink"));
                    activity.lessonPercents.add(i, e.getInt("DersYuzdesi"));
                }

            } else {
                activity.lessonNames = new ArrayList<String>();

            }

        } catch (JSONException e) {
            // A malformed entry stops the copying partway, and the lists keep the courses added
            // before it.
            e.printStackTrace();
        }
        // The result is unused; onCoursesLoaded reads the activity's fields instead.
        return null;
    }

    protected void onCoursesLoaded(String result) {
        activity.loadDialog.dismiss();
        // onPostExecute already runs on the UI thread, so runOnUiThread runs CourseBarsUpdater
        // right away.
        activity.runOnUiThread(new CourseBarsUpdater(this));
    }

    @Override
    protected String doInBackground(String... params) {
        return loadCourses(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onCoursesLoaded(result);
    }
}
