/*
 * Checks the report reason, then starts ReportQuestionTask. An empty field, or more than 1000
 * characters after trimming, puts an error on the field. Otherwise the untrimmed text is stored as
 * reasonText. The task runs only when the network is available; if not, a no-connection dialog
 * appears.
 */
package com.zenrerex.quiz;

import android.text.TextUtils;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class SendReportClickListener implements View.OnClickListener {
    final SoruBildirActivity activity;

    SendReportClickListener(SoruBildirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        feedback.playForwardSound(activity);
        // The empty check uses the untrimmed text, so a reason made only of spaces passes it and
        // is sent.
        if (TextUtils.isEmpty(activity.reasonField.getText().toString())) {
            activity.reasonField.setError(activity.getText(R.string.bosGecilemez));
        } else if (activity.reasonField.getText().toString().trim().length() > 1000) {
            activity.reasonField.setError(activity.getText(R.string.enFazla20Karakter));
        } else {
            activity.reasonText = activity.reasonField.getText().toString();
            if (!feedback.isNetworkAvailable(activity)) {
                feedback.showNoConnectionDialog(activity, activity.findViewById(R.id.lnrLytSoruBildir));
            } else {
                new ReportQuestionTask(activity).execute();
            }
        }
    }
}
