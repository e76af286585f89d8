/*
 * Loads the topics of the selected course behind an uncancellable progress dialog, then lets
 * TopicSpinnerUpdater fill the topic spinner on the UI thread. Each topic's ID, name, lock flag,
 * added date, percentage and icon link go into parallel lists at the same index. Because the
 * spinner keeps every topic in that order, the position chosen later indexes konuIds directly when
 * the questions are sent.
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

final class LoadTopicsTask extends AsyncTask<String, String, String> {
    final TestGonderActivity activity;

    LoadTopicsTask(TestGonderActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {

        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // selectedCourseId has to be set before execute; SubjectSelectListener writes it just
        // before starting this task.
        values.add(new BasicNameValuePair("dersID", activity.selectedCourseId));
        values.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        JSONObject json = TestGonderActivity.fetchJson(TestGonderActivity.konulariGetirUrl, "POST", values);

        try {
            Integer success = (Integer) json.get("success");
            if (success == 1) {
                activity.konuArray = json.getJSONArray("konular");
                // Each successful load replaces the lists whole, so topics of an earlier course
                // never mix with the new ones.
                activity.konuIds = new ArrayList<Object>();
                activity.konuAdlari = new ArrayList<Object>();
                activity.konuKilitleri = new ArrayList<Object>();
                activity.konuEklenmeTarihleri = new ArrayList<Object>();
                activity.konuYuzdeleri = new ArrayList<Object>();
                // simgeLinkleri is replaced here, which overwrites the course icon links stored by
                // the course load.
                activity.simgeLinkleri = new ArrayList<Object>();
                for (int i = 0; i < activity.konuArray.length(); i++) {

                    JSONObject c = activity.konuArray.getJSONObject(i);

                    activity.konuIds.add(i, c.getString("ID"));
                    activity.konuAdlari.add(i, c.getString("KonuAdi"));
                    activity.konuKilitleri.add(i, c.getString("KilitliMi"));
                    activity.konuEklenmeTarihleri.add(i, c.getString("EklenmeTarihi"));
                    // getInt throws JSONException on a non-numeric percentage, which ends the loop
                    // and leaves the lists holding only the entries before it.
                    activity.konuYuzdeleri.add(i, c.getInt("KonuYuzdesi"));
                    activity.simgeLinkleri.add(i, c.getString("SimgeLink"));

                }
            } else {
                // On failure only konuAdlari is reset, giving the spinner an empty topic list.
                activity.konuAdlari = new ArrayList<Object>();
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
        // The topic spinner is rebuilt from konuAdlari after the dialog is dismissed.
        activity.runOnUiThread(new TopicSpinnerUpdater(this));
    }
}
