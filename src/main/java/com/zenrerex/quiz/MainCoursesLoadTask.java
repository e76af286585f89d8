/*
 * Loads the courses for the main screen. onPreExecute shows a non-cancelable progress dialog held
 * in activity.progressDialog. doInBackground posts the username to coursesUrl and fills the
 * activity's four parallel lesson lists from the "dersler" array. onPostExecute dismisses the
 * dialog and runs CourseListBuilder. The same index names one course in all four lists, and
 * CourseListBuilder treats the last entry as the random test row.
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

class MainCoursesLoadTask extends AsyncTask<String, Void, String> {

    /**
     * The main activity whose progress dialog and lesson lists this task writes.
     */
    final MainActivity activity;

    MainCoursesLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Show the dialog and send the request.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Lütfen Bekleyiniz");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected String loadCourses(String... params) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("kullaniciAdi", activity.userName));

        // Called on the background thread. The lists replaced here are read by CourseListBuilder
        // only after onPostExecute.
        JSONObject json = MainActivity.fetchJson(MainActivity.coursesUrl, "POST", nvps);
        try {
            // A success value of 1 is the only case that fills the lists.
            int success = (Integer) json.get("success");
            if (success == 1) {
                activity.coursesArray = json.getJSONArray("dersler");

                activity.lessonIds = new ArrayList<String>();
                activity.lessonNames = new ArrayList<String>();
                activity.lessonIconUrls = new ArrayList<String>();
                activity.lessonPercents = new ArrayList<Integer>();

                for (int i = 0; i < activity.coursesArray.length(); i++) {
                    JSONObject e = activity.coursesArray.getJSONObject(i);

                    // Calling add(i, ...) on a list of size i appends, so the four lists grow in
                    // step.
                    activity.lessonIds.add(i, e.getString("ID"));

                    activity.lessonNames.add(i, e.getString("DersAdi"));

                    activity.lessonIconUrls.add(i, e.getString("SimgeLink"));

                    activity.lessonPercents.add(i, e.getInt("DersYuzdesi"));
                }

            } else {
                // Only lessonNames is reset; CourseListBuilder still reads lessonIconUrls and
                // lessonPercents.
                activity.lessonNames = new ArrayList<String>();

            }

        } catch (JSONException e) {
            // A parse error stops the loop, and the courses read before the bad entry stay in the
            // lists.
            e.printStackTrace();
        }
        return null;
    }

    protected void onCoursesLoaded(String result) {
        activity.progressDialog.dismiss();
        // CourseListBuilder reaches the activity through this task's activity field.
        activity.runOnUiThread(new CourseListBuilder(this));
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
