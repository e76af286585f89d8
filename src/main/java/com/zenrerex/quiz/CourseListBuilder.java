/*
 * Builds the main screen's course list on the UI thread once MainCoursesLoadTask has filled the
 * activity's parallel lesson lists. It first starts the slider load. It then adds one row for the
 * last course, whose icon and percentage go with the random test button. Every other course gets
 * an icon row, a named button that opens its topics through CourseClickListener, and a percentage
 * button. Rows go into iconLayout, buttonLayout and scoreLayout in the same order, so position k
 * in each layout refers to the same course.
 */
package com.zenrerex.quiz;

import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

class CourseListBuilder implements Runnable {

    // The task that loaded the courses.
    final MainCoursesLoadTask task;

    CourseListBuilder(MainCoursesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Load the sliders.
        new SliderLoadTask(task.activity).execute();
        //Set of LayoutParams for the icon row.
        final LinearLayout.LayoutParams iconRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins, padding and the icon size below are raw pixels, not dp, so their visual size
        // changes with screen density.
        iconRowParams.setMargins(0, 5, 0, 0);
        final LinearLayout iconRow = new LinearLayout(task.activity);
        iconRow.setOrientation(LinearLayout.VERTICAL);
        iconRow.setLayoutParams(iconRowParams);
        iconRow.setBackgroundResource(R.drawable.rastgele_parca_1);
        iconRow.setPadding(10, 0, 0, 10);
        iconRow.setGravity(Gravity.CENTER);

        final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Overwrites the MATCH_PARENT and WRAP_CONTENT given above with a fixed 65 by 65 pixel
        // size.
        imageParams.height = 65;
        imageParams.width = 65;

        ImageView roundIcon = new ImageView(task.activity);
        roundIcon.setLayoutParams(imageParams);

        // Uses the last URL in lessonIconUrls for the random test row, which needs at least one
        // entry. With 5 courses this downloads index 4.
        new CourseIconLoadTask(task.activity, roundIcon).execute(task.activity.lessonIconUrls
                .get(task.activity.lessonIconUrls
                        .size() - 1).toString());

        iconRow.addView(roundIcon);

        // Added before the loop, so the random test row sits at the top of iconLayout, in line
        // with the random button and score that are added first below.
        task.activity.iconLayout.addView(iconRow);

        Button randomButton = new Button(task.activity);
        randomButton.setBackgroundResource(R.drawable.btn_rastgele);

        randomButton.setPadding(0, 0, 0, 15);

        randomButton.setTextColor(task.activity.getApplication().getResources()
                .getColor(R.color.beyaz));
        randomButton.setTypeface(null, Typeface.BOLD);
        // The listener keeps this builder and reaches the activity through its task field.
        randomButton.setOnClickListener(new RandomTestClickListener(this));

        Button randomPercentButton = new Button(task.activity);
        randomPercentButton.setBackgroundResource(R.drawable.rastgele_yuzde);
        randomPercentButton.setTextColor(task.activity.getApplication().getResources()
                .getColor(R.color.beyaz));
        randomPercentButton.setTypeface(null, Typeface.BOLD);
        randomPercentButton.setPadding(0, 0, 0, 18);
        // For example, with 5 courses it shows "%" followed by lessonPercents.get(4).
        randomPercentButton.setText("%"
                + task.activity.lessonPercents
                .get(task.activity.lessonNames
                        .size() - 1));
        // A single params object is shared by the random button and its score button.
        DrawerLayout.LayoutParams buttonParams = new DrawerLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        task.activity.buttonLayout.addView(randomButton, buttonParams);
        task.activity.scoreLayout.addView(randomPercentButton, buttonParams);
        Log.i("Ders Sayısı : ", String.valueOf(task.activity.lessonNames.size()));

        //Add the courses to the icon row.
        for (int i = 0; i < task.activity.lessonNames.size() - 1; i++) {
            LinearLayout.LayoutParams lessonIconRowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lessonIconRowParams.setMargins(0, 7, 0, 0);// Yukarıdan düzenlemek için
            // kullanılmıştır
            LinearLayout lessonIconRow = new LinearLayout(task.activity);
            lessonIconRow.setOrientation(LinearLayout.VERTICAL);
            lessonIconRow.setLayoutParams(lessonIconRowParams);
            lessonIconRow.setBackgroundResource(R.drawable.buton_parca_1);
            lessonIconRow.setPadding(10, 0, 0, 10);
            lessonIconRow.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lessonImageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lessonImageParams.height = 65;
            lessonImageParams.width = 65;

            ImageView lessonRoundIcon = new ImageView(task.activity);
            lessonRoundIcon.setLayoutParams(lessonImageParams);

            // Each icon downloads on its own task, so icons can appear in any order after the rows
            // are already on screen.
            new CourseIconLoadTask(task.activity, lessonRoundIcon)
                    .execute(task.activity.lessonIconUrls.get(i).toString());

            lessonIconRow.addView(lessonRoundIcon);

            task.activity.iconLayout.addView(lessonIconRow);

            Button lessonGreenButton = new Button(task.activity);
            lessonGreenButton.setBackgroundResource(R.drawable.btn_default);
            lessonGreenButton.setText(task.activity.lessonNames.get(i).toString());
            // The tag also holds the course name, but CourseClickListener reads the lists by index
            // i, not by this tag.
            lessonGreenButton.setTag(task.activity.lessonNames.get(i).toString());
            lessonGreenButton.setPadding(0, 0, 0, 15);
            // Passes i so a click reads lessonIds and lessonNames at the same position, which is
            // correct only while the lists stay parallel.
            lessonGreenButton.setOnClickListener(new CourseClickListener(this, i));

            Button lessonLightGreenButton = new Button(task.activity);
            lessonLightGreenButton.setBackgroundResource(R.drawable.buton_yuzde);
            lessonLightGreenButton.setPadding(0, 0, 0, 15);
            // For example, a percentage of 75 shows "%75".
            lessonLightGreenButton.setText("%" + task.activity.lessonPercents.get(i));

            DrawerLayout.LayoutParams lessonButtonParams = new DrawerLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The name button and its score go into separate layouts in the same order, so they
            // stay on matching rows.
            task.activity.buttonLayout.addView(lessonGreenButton, lessonButtonParams);
            task.activity.scoreLayout.addView(lessonLightGreenButton, lessonButtonParams);
        }
    }
}
