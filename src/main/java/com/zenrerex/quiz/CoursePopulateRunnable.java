/*
 * Fills the profile screen's two lesson slots from the lists that ProfilCoursesLoadTask left on
 * the activity. For each of the first two entries it starts an ImageLoadTask for the icon URL and
 * shows the percentage; further lessons are ignored.
 */
package com.zenrerex.quiz;

class CoursePopulateRunnable implements Runnable {
    final ProfilCoursesLoadTask task;

    CoursePopulateRunnable(ProfilCoursesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The loop runs over lessonNames but also indexes lessonIconUrls and lessonPercents, so
        // all three lists must line up; an empty list leaves both slots untouched.
        for (int i = 0; i < task.activity.lessonNames.size(); i++) {
            if (i == 0) {
                new ImageLoadTask(task.activity, task.activity.lesson1Image).execute(task.activity.lessonIconUrls.get(i).toString());
                // Example: a percentage of 75 is shown as "%75".
                task.activity.lesson1Percent.setText("%" + task.activity.lessonPercents.get(i).toString());
            } else if (i == 1) {
                new ImageLoadTask(task.activity, task.activity.lesson2Image).execute(task.activity.lessonIconUrls.get(i).toString());
                task.activity.lesson2Percent.setText("%" + task.activity.lessonPercents.get(i).toString());
            }
        }
    }
}
