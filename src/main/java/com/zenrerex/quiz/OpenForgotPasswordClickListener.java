/*
 * On tap, plays the forward feedback sound and then starts SifremiUnuttumActivity from the
 * activity it was built with.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

final class OpenForgotPasswordClickListener implements View.OnClickListener {
    final GirisYapActivity activity;

    OpenForgotPasswordClickListener(GirisYapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playForwardSound(activity);
        // Starting from the activity rather than the application context means no new-task flag is
        // needed.
        activity.startActivity(new Intent(activity.getApplicationContext(),
                SifremiUnuttumActivity.class));

    }
}
