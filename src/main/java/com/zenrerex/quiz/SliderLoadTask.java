/*
 * Loads the slider entries for the main screen. onPreExecute shows a progress dialog.
 * doInBackground posts an empty request to sliderUrl and fills three parallel lists of slide ids,
 * image paths and links on the activity. onPostExecute dismisses the dialog and runs
 * SliderSetupTask. This task is started from CourseListBuilder, so its dialog replaces the one
 * MainCoursesLoadTask stored in progressDialog.
 */
package com.zenrerex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SliderLoadTask extends AsyncTask<String, Void, String> {

    // The activity for which this task is working.
    final MainActivity activity;

    SliderLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String loadSliders(String... params) {
        // No parameters are sent, so the slider list does not depend on the user.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        JSONObject json = MainActivity.fetchJson(MainActivity.sliderUrl, "POST", nvps);

        try {
            int success = (Integer) json.get("success");
            if (success == 1) {
                // The raw array is kept on the activity alongside the lists built from it.
                activity.slidesArray = json.getJSONArray("slider");
                activity.slideIds = new ArrayList<String>();
                activity.slideImagePaths = new ArrayList<String>();
                activity.slideLinks = new ArrayList<String>();

                for (int i = 0; i < activity.slidesArray.length(); i++) {
                    JSONObject f = activity.slidesArray.getJSONObject(i);
                    activity.slideIds.add(i, f.getString("ID"));
                    activity.slideImagePaths.add(i, f.getString("ResimYolu"));
                    activity.slideLinks.add(i, f.getString("Link"));
                }
            } else {
                // Only slideIds is reset, so SliderSetupTask then builds an empty slider.
                activity.slideIds = new ArrayList<String>();
            }
        } catch (JSONException e) {
            // A bad entry stops the loop; slides read before it stay, and setup still runs
            // afterwards.
            e.printStackTrace();
        }
        return null;
    }

    protected void onSlidersLoaded(String result) {
        // Dismisses the dialog this task created in onPreExecute, since progressDialog was
        // replaced there.
        activity.progressDialog.dismiss();
        activity.runOnUiThread(new SliderSetupTask(this));
    }

    @Override
    protected String doInBackground(String... params) {
        return loadSliders(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onSlidersLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Show the progress dialog.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Lütfen Bekleyiniz");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
