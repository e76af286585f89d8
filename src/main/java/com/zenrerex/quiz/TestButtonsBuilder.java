/*
 * Draws the test list on the UI thread from the parallel lists LoadTestsTask filled: for each test
 * a name button goes into buttonContainer and a percentage button into scoreContainer, at matching
 * positions. Unlocked tests get a background chosen by how recently they were added and a
 * TestItemClickListener; locked ones get the lock background and an AdPromptClickListener, each
 * given the test's index. Finally the first test's icon is loaded into testIcon.
 */
package com.zenrerex.quiz;

import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout.LayoutParams;
import android.widget.Button;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class TestButtonsBuilder implements Runnable {
    final LoadTestsTask task;

    TestButtonsBuilder(LoadTestsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.activity.testNames.size(); i++) {
            Button btn = new Button(task.activity);
            btn.setText(task.activity.testNames.get(i).toString() + " - " +
                    task.activity.testOrders.get(i).toString());
            // The tag holds the plain test name, without the order suffix shown in the text.
            btn.setTag(task.activity.testNames.get(i).toString());
            btn.setTextColor(task.activity.getApplication().getResources()
                    .getColor(R.color.beyaz));
            btn.setTypeface(null, Typeface.BOLD);
            btn.setPadding(0, 0, 0, 14);

            // Only the string "0" counts as unlocked; any other value gets the lock background.
            if (task.activity.testLocks.get(i).equals("0")) {

                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date programBaslangic = new Date();
                Date testDate = new Date();
                // If the added date can't be parsed, testDate keeps the current time, so the test
                // is drawn as new.
                try {
                    programBaslangic = sdf.parse("2016-09-01");
                    testDate = sdf.parse(task.activity.testAddedDates.get(i).toString());
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                // Example: a test added on the 10th stays new until midnight starting the 15th,
                // since the five days are added to the parsed midnight.
                Calendar c = Calendar.getInstance();
                c.setTime(testDate);
                c.add(Calendar.DATE, 5);
                Date testPlusBeş = c.getTime();

                Date simdikiTarih = new Date();

                // Tests added after 2016-09-01 are shown as new for five days
                if (testDate.getTime() > programBaslangic.getTime() && testPlusBeş.getTime() > simdikiTarih.getTime()) {
                    btn.setBackgroundResource(R.drawable.btn_yeni);
                } else {
                    btn.setBackgroundResource(R.drawable.btn_default);
                }

                btn.setOnClickListener(new TestItemClickListener(this, i));
            } else {
                btn.setBackgroundResource(R.drawable.btn_kilit);
                btn.setOnClickListener(new AdPromptClickListener(this, i));
            }
            Button btn2 = new Button(task.activity);

            btn2.setBackgroundResource(R.drawable.buton_yuzde);
            btn2.setTextColor(task.activity.getApplication().getResources()
                    .getColor(R.color.beyaz));
            btn2.setTypeface(null, Typeface.BOLD);
            btn2.setText("%" + task.activity.testPercents.get(i));

            // Each button spans the full container width and is as tall as its content.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            task.activity.buttonContainer.addView(btn, params);
            task.activity.scoreContainer.addView(btn2, params);
        }

        // An empty list, as after a failed load, has no first icon to load.
        if (task.activity.testNames.size() > 0) {
            new LoadImageTask(task.activity, task.activity.testIcon).execute(
                    task.activity.testIconUrls.get(0).toString());
        }
    }
}
