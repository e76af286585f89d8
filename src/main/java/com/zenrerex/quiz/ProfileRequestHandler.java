/*
 * Response handler for the profile's upload request sent through the loopj async HTTP client. On
 * failure it hides the upload dialog and shows a toast chosen by status code. On success it hides
 * the dialog, shows the server's reply text, then starts the description update through the
 * activity.
 */
package com.zenrerex.quiz;

import android.widget.Toast;

class ProfileRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    // The activity for which this is handling requests.
    final KullanicilarProfilActivity activity;

    ProfileRequestHandler(KullanicilarProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Throwable error,
                  String content) {
        // Hide the dialog.
        activity.uploadDialog.hide();

        // Codes 404 and 500 get their own messages; every other status shows the generic text with
        // the code appended.
        if (statusCode == 404) {
            Toast.makeText(activity.getApplicationContext(),
                    "Requested resource not found", Toast.LENGTH_LONG).show();
        } else if (statusCode == 500) {
            Toast.makeText(activity.getApplicationContext(),
                    "Something went wrong at server end", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "Error Occured n Most Common Error: n1. Device not connected to Internetn2. Web App is not deployed in App servern3. App server is not runningn HTTP Status code : "
                            + statusCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String content) {
        // Hide the dialog.
        activity.uploadDialog.hide();
        Toast.makeText(activity.getApplicationContext(), content,
                Toast.LENGTH_LONG).show();
        // The description is sent only after a successful upload, so the two requests run one
        // after the other.
        activity.updateDescription();
    }
}
