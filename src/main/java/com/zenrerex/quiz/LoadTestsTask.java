/*
 * Loads the tests of one course and topic for the user, behind a progress dialog that can't be
 * cancelled, and hands them to TestButtonsBuilder to draw. The background step posts the course,
 * topic and user name, then copies each test's fields into seven parallel lists on the activity,
 * all filled at the same index. After the dialog is closed, the builder runs on the UI thread and
 * reads those lists to make one button pair per test.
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

final class LoadTestsTask extends AsyncTask<String, String, String> {
    final TestlerActivity activity;

    LoadTestsTask(TestlerActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {

        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("dersID", activity.courseId));
        values.add(new BasicNameValuePair("konuID", activity.topicId));
        values.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        JSONObject json = TestlerActivity.fetchJson(TestlerActivity.testleriGetirUrl, "POST", values);

        try {
            Integer success = (Integer) json.get("success");
            // A code other than 1 resets only testNames to empty, so the builder draws no buttons
            // and loads no icon, while the other lists keep earlier entries.
            if (success == 1) {
                activity.testArray = json.getJSONArray("testler");
                activity.testIds = new ArrayList<Object>();
                activity.testNames = new ArrayList<Object>();
                activity.testLocks = new ArrayList<Object>();
                activity.testAddedDates = new ArrayList<Object>();
                activity.testOrders = new ArrayList<Object>();
                activity.testPercents = new ArrayList<Object>();
                activity.testIconUrls = new ArrayList<Object>();
                for (int i = 0; i < activity.testArray.length(); i++) {

                    JSONObject c = activity.testArray.getJSONObject(i);

                    activity.testIds.add(i, c.getString("ID"));
                    activity.testNames.add(i, c.getString("TestAdi"));
                    // The lock flag is kept as a string; the builder treats only "0" as unlocked.
                    activity.testLocks.add(i, c.getString("KilitliMi"));
                    activity.testAddedDates.add(i, c.getString("EklenmeTarihi"));
                    activity.testOrders.add(i, c.getString("Sira"));
                    // The percentage is read as an int, unlike the other fields, and later becomes
                    // the text of the score button.
                    activity.testPercents.add(i, c.getInt("TestYuzdesi"));
                    activity.testIconUrls.add(i, c.getString("SimgeLink"));

                }
            } else {
                activity.testNames = new ArrayList<>();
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

    protected void onPostExecute(String file_url) {
        activity.progressDialog.dismiss();
        activity.runOnUiThread(new TestButtonsBuilder(this));

    }

}
