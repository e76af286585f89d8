/*
 * Handles the reply to the profile photo upload sent through the loopj async HTTP client. Both
 * outcomes hide uploadDialog and show a toast. Only a success goes on to
 * activity.updateDescription.
 */
package com.zenrerex.quiz;

import android.widget.Toast;

class PhotoUploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ProfilActivity activity;

    PhotoUploadResponseHandler(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        activity.uploadDialog.hide();
        // 404 and 500 get their own messages; any other status falls through to the generic text,
        // with the code added at the end.
        if (statusCode == 404) {
            Toast.makeText(activity.getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
        } else if (statusCode == 500) {
            Toast.makeText(activity.getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "Error Occured n Most Common Error: n1. Device not connected to Internetn2. Web App is not deployed in App servern3. App server is not runningn HTTP Status code : "
                            + statusCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String content) {
        activity.uploadDialog.hide();
        // The server's reply body is shown to the user unchanged.
        Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_LONG).show();
        // This links the two saves, so the description is sent only after the photo upload has
        // succeeded.
        activity.updateDescription();
    }
}
