/*
 * Draws the statistics into three containers on IstatistikActivity, profilePhotoLayout,
 * usernameLayout and percentLayout, adding one row to each per user from the parallel lists
 * StatisticsLoadTask filled. Every entry but the last gets a photo, a button numbered by position
 * that opens that user's profile, and a percentage text. The last entry is drawn separately.
 * Photos load asynchronously, one StatisticsPhotoLoadTask per row. This code only adds views, so
 * running it twice appends a second set of rows.
 */
package com.zenrerex.quiz;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StatisticsRenderRunnable implements Runnable {

    final StatisticsLoadTask task;

    StatisticsRenderRunnable(StatisticsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("Kullanıcı Sayısı : ", String.valueOf(task.activity.userIds.size()));
        // The loop stops one short of the end. With 5 users, i runs from 0 to 3 and makes rows
        // "1." to "4.", and index 4 is drawn by the block below. With 0 users the bound is -1, so
        // the loop does not run.
        for (int i = 0; i < task.activity.userIds.size() - 1; i++) {
            ImageView image = new ImageView(task.activity);
            // The three containers are filled in step, so row i sits at the same child index in
            // each of them.
            image.setLayoutParams(new ViewGroup.LayoutParams(110, 110));
            image.setPadding(0, 10, 0, 10);
            new StatisticsPhotoLoadTask(task.activity, image).execute(task.activity.photoUrls.get(i).toString());

            Button btn = new Button(task.activity);
            btn.setBackgroundResource(R.drawable.btn_default);
            // The tag holds the user name that UserProfileClickListener reads and sends on.
            btn.setTag(task.activity.userNames.get(i).toString());
            btn.setTextColor(Color.WHITE);
            btn.setGravity(Gravity.LEFT);
            btn.setPadding(15, 15, 0, 0);
            // The number shown is the list position plus one, not the ranks value; index 2
            // displays as "3. name".
            btn.setText(String.valueOf((i + 1)) + ". " + task.activity.userNames.get(i).toString());

            btn.setOnClickListener(new UserProfileClickListener(this, btn));

            TextView txtSonuc = new TextView(task.activity);
            txtSonuc.setPadding(0, 30, 0, 0);
            txtSonuc.setTextColor(Color.WHITE);
            txtSonuc.setTypeface(null, Typeface.BOLD);
            // The percentage text is the server string with D appended, so "85" becomes "85D".
            txtSonuc.setText(task.activity.successPercents.get(i).toString() + "D");

            DrawerLayout.LayoutParams txtparamsView = new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            DrawerLayout.LayoutParams paramsImage = new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 125);
            // The photo and percent rows are 125 high; the button row is also 125 with a 10-pixel
            // top margin.
            DrawerLayout.LayoutParams paramsBtn = new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 125);
            paramsBtn.setMargins(0, 10, 0, 0);

            LinearLayout layoutImage = new LinearLayout(task.activity);
            layoutImage.setOrientation(LinearLayout.HORIZONTAL);
            layoutImage.setLayoutParams(paramsImage);
            layoutImage.addView(image);
            task.activity.profilePhotoLayout.addView(layoutImage);

            LinearLayout layoutBtn = new LinearLayout(task.activity);
            layoutBtn.setGravity(Gravity.CENTER_VERTICAL);
            layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
            layoutBtn.setLayoutParams(paramsBtn);
            layoutBtn.addView(btn);
            task.activity.usernameLayout.addView(layoutBtn);

            LinearLayout layout = new LinearLayout(task.activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(paramsImage);
            layout.addView(txtSonuc, txtparamsView);
            task.activity.percentLayout.addView(layout);
        }

        // The last entry is shown with its own rank, a separate background and no click action
        if (!String.valueOf(task.activity.userIds.size()).equals("0")) {
            ImageView image = new ImageView(task.activity);
            image.setLayoutParams(new ViewGroup.LayoutParams(110, 110));
            image.setPadding(0, 15, 0, 15);
            // size() - 1 is the last index, so photoUrls, ranks, userNames and successPercents
            // must each be at least as long as userIds.
            new StatisticsPhotoLoadTask(task.activity, image).execute(task.activity.photoUrls.get(task.activity.userIds.size() - 1).toString());

            Button btn = new Button(task.activity);
            btn.setBackgroundResource(R.drawable.sira_arkaplan);
            btn.setTypeface(null, Typeface.BOLD);
            btn.setTextColor(Color.WHITE);
            btn.setGravity(Gravity.LEFT);
            btn.setPadding(15, 15, 0, 0);
            // Unlike the loop rows, this rank comes from the server (KullaniciSirasi).
            btn.setText(task.activity.ranks.get(task.activity.userIds.size() - 1).toString() + ". " + task.activity.userNames.get(task.activity.userIds.size() - 1).toString());

            TextView txtSonuc = new TextView(task.activity);
            txtSonuc.setPadding(0, 35, 0, 0);
            txtSonuc.setTextColor(Color.WHITE);
            txtSonuc.setTypeface(null, Typeface.BOLD);
            txtSonuc.setText(task.activity.successPercents.get(task.activity.userIds.size() - 1).toString() + "D");

            DrawerLayout.LayoutParams txtparamsView = new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Here LinearLayout params of height 110 are used, with a 5-pixel top margin for the
            // photo and percent rows and 15 for the button, so this row's height differs from the
            // loop rows.
            LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 110);
            paramsImage.setMargins(0, 5, 0, 0);
            LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 110);
            paramsBtn.setMargins(0, 15, 0, 0);

            LinearLayout layoutImage = new LinearLayout(task.activity);
            layoutImage.setOrientation(LinearLayout.HORIZONTAL);
            layoutImage.setLayoutParams(paramsImage);
            layoutImage.addView(image);
            task.activity.profilePhotoLayout.addView(layoutImage);

            LinearLayout layoutBtn = new LinearLayout(task.activity);
            layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
            // The button params are given to addView instead of being set on layoutBtn, so the
            // margin and height apply to the button inside its row.
            layoutBtn.addView(btn, paramsBtn);
            task.activity.usernameLayout.addView(layoutBtn);

            LinearLayout layout = new LinearLayout(task.activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // layoutImage and layout share the same paramsImage object.
            layout.setLayoutParams(paramsImage);
            layout.addView(txtSonuc, txtparamsView);
            task.activity.percentLayout.addView(layout);
        }
    }
}
