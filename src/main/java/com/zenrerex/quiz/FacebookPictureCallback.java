/*
 * Handles the Graph API reply that LoadProfileTask requests for a Facebook login. It reads
 * picture.data.url and stores it in both SessionStore's static pictureUrl and the profile
 * activity's savedPhotoUrl. It then takes the same three steps as the non-Facebook path: show the
 * saved image, load the courses, fill the description.
 */
package com.zenrerex.quiz;

import org.json.JSONObject;

import com.zenrerex.session.SessionStore;

class FacebookPictureCallback implements com.facebook.GraphRequest.Callback {
    final LoadProfileTask task;
    final SessionStore profileData;

    FacebookPictureCallback(LoadProfileTask task, SessionStore profileData) {
        this.task = task;
        this.profileData = profileData;
    }

    @Override
    public void onCompleted(com.facebook.GraphResponse response) {
        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = response.getJSONObject();
            // A reply without a picture field ends here, so the image, courses and description are
            // not loaded.
            if (!jsonObject.has("picture")) {
                return;
            }
            JSONObject pictureObject = jsonObject.getJSONObject("picture");
            JSONObject dataObject = pictureObject.getJSONObject("data");
            String photoUrl = dataObject.getString("url");
            SessionStore.pictureUrl = photoUrl;
            task.activity.savedPhotoUrl = photoUrl;
            task.activity.loadSavedImage();
            new ProfilCoursesLoadTask(task.activity).execute();
            task.activity.descriptionInput.setText(task.activity.description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
