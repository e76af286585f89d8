/*
 * Builds the topic screen on the UI thread once TopicsLoadTask has filled the activity's lists.
 * For each topic name it adds a name button to topicButtonContainer and a percentage button to
 * scoreContainer, so row i in both containers belongs to topic i. topicPercents must therefore be
 * at least as long as topicNames. After the loop it starts a download of the first topic's icon.
 * An empty name list instead shows a toast and closes the activity.
 */
package com.zenrerex.quiz;

import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.Toast;

class TopicButtonsRunnable implements Runnable {
	final TopicsLoadTask topicsTask;

	TopicButtonsRunnable(TopicsLoadTask topicsTask) {
		this.topicsTask = topicsTask;
	}

    @Override
    public void run() {
        // TopicsLoadTask leaves topicNames empty when the server does not answer with success 1,
        // which sends control to the else branch.
        if (topicsTask.activity.topicNames.size() > 0) {
            for (int i = 0; i < topicsTask.activity.topicNames.size(); i++) {
                Button b = new Button(topicsTask.activity);
                b.setBackgroundResource(R.drawable.btn_default);
                b.setText(topicsTask.activity.topicNames.get(i).toString());
                // The tag keeps the topic name on the button.
                b.setTag(topicsTask.activity.topicNames.get(i).toString());
                b.setTextColor(topicsTask.activity.getApplication().getResources()
                        .getColor(R.color.beyaz));
                b.setTypeface(null, Typeface.BOLD);
                b.setPadding(0, 0, 0, 17);
                // KonuClickListener receives this runnable and the topic's index i.
                b.setOnClickListener(new KonuClickListener(this, i));

                // Yüzdeyi içeren butonlar
                Button btnPoint = new Button(topicsTask.activity);
                btnPoint.setBackgroundResource(R.drawable.buton_yuzde);
                btnPoint.setTextColor(topicsTask.activity.getApplication().getResources()
                        .getColor(R.color.beyaz));
                // A percentage of 75 shows as "%75".
                btnPoint.setText("%" + topicsTask.activity.topicPercents.get(i));
                btnPoint.setTypeface(null, Typeface.BOLD);

                DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(
                        DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);

                topicsTask.activity.topicButtonContainer.addView(b, lp);
                topicsTask.activity.scoreContainer.addView(btnPoint, lp);
            }
            // İlk konunun simgesini yükle
            new TopicIconLoadTask(topicsTask.activity, topicsTask.activity.topicIcon)
                    .execute(topicsTask.activity.topicIconUrls.get(0).toString());
        } else {
            Toast.makeText(topicsTask.activity, "Derse ait konu bulunamadı.", Toast.LENGTH_LONG)
                    .show();
            // Finishing returns the user to the previous screen, because this screen has nothing
            // to show.
            topicsTask.activity.finish();
        }
    }
}
