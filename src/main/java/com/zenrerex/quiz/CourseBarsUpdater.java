/*
 * Runs on the UI thread after the profile's courses are loaded and fills the two fixed course
 * bars: for each of the first two courses it starts an icon download into the matching ImageView
 * and writes the course's percentage as "%" followed by the number.
 */
package com.zenrerex.quiz;

class CourseBarsUpdater implements Runnable {

    // The task that loaded the courses.
    final CoursesLoadTask task;

    CourseBarsUpdater(CoursesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The loop walks all of lessonNames, but only indexes 0 and 1 touch a view, so one course
        // fills only the first bar and an empty list changes nothing.
        for (int i = 0; i < task.activity.lessonNames.size(); i++) {
            if (i == 0) {
                new ProfileCourseIconLoadTask(task.activity,
                        task.activity.lesson1Icon).execute(task.activity.lessonIconUrls
                        .get(i).toString());

                task.activity.lesson1Percent.setText("%"
                        + task.activity.lessonPercents.get(i).toString());

            } else if (i == 1) {
                new ProfileCourseIconLoadTask(task.activity,
                        task.activity.lesson2Icon).execute(task.activity.lessonIconUrls
                        .get(i).toString());
                task.activity.lesson2Percent.setText("%"
                        + task.activity.lessonPercents.get(i).toString());
            }
        }
    }
}
