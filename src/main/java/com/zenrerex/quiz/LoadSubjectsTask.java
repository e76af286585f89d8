/*
 * Fetches the user's courses from the server behind a blocking progress dialog and stores them in
 * parallel lists on the activity. The background step posts the user name, then fills each
 * course's ID, name, icon link and percentage at the same index, so index i in every list refers
 * to one course. onPostExecute closes the dialog and hands the lists to SubjectSpinnerUpdater,
 * which builds the course spinner.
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

final class LoadSubjectsTask extends AsyncTask<String, String, String> {
    final TestGonderActivity activity;

    LoadSubjectsTask(TestGonderActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("kullaniciAdi", activity.userName));
        JSONObject json = TestGonderActivity.fetchJson(TestGonderActivity.dersleriGetirUrl, "POST", values);

        try {
            Integer success = (Integer) json.get("success");
            // Any code other than 1 resets only the name list to empty, so the spinner shows
            // nothing; the ID, icon and percentage lists keep whatever they held before.
            if (success == 1) {
                activity.dersArray = json.getJSONArray("dersler");
                activity.dersIds = new ArrayList<Object>();
                activity.dersAdlari = new ArrayList<Object>();
                activity.simgeLinkleri = new ArrayList<Object>();
                activity.dersYuzdeleri = new ArrayList<Object>();

                for (int i = 0; i < activity.dersArray.length(); i++) {
                    JSONObject c = activity.dersArray.getJSONObject(i);

                    activity.dersIds.add(i, c.getString("ID"));
                    activity.dersAdlari.add(i, c.getString("DersAdi"));
                    activity.simgeLinkleri.add(i, c.getString("SimgeLink"));
                    activity.dersYuzdeleri.add(i, c.getInt("DersYuzdesi"));

                }
            } else {
                activity.dersAdlari = new ArrayList<Object>();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the activity so onPostExecute can dismiss it; it can't be
        // cancelled, so the user waits for the reply.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Lütfen Bekleyiniz");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected void onPostExecute(String file_url) {
        activity.progressDialog.dismiss();
        activity.runOnUiThread(new SubjectSpinnerUpdater(this));
    }

}
