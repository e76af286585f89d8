package com.zenrerex.quiz;

import com.zenrerex.slider.CirclePageIndicator;
import com.zenrerex.slider.SliderAdapter;

import java.util.Arrays;

/**
 * Attaches the loaded slides to the pager and indicator and then starts the automatic slideshow.
 */
class SliderSetupTask implements Runnable {

    // The task that contains the slider urls.
    final SliderLoadTask task;

    SliderSetupTask(SliderLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The array size follows slideIds, so slideImagePaths must be at least as long.
        MainActivity.imagePaths = new String[task.activity.slideIds.size()];

        for (int i = 0; i < task.activity.slideIds.size(); i++) {
            MainActivity.imagePaths[i] = task.activity.slideImagePaths.get(i).toString();
        }
        task.activity.sliderAdapter = new SliderAdapter(task.activity.getSupportFragmentManager());

        // The image paths are copied from slideImagePaths into this array.
        task.activity.sliderAdapter.setImagePaths(Arrays.asList(MainActivity.imagePaths));

        task.activity.sliderAdapter.setLinks(task.activity.slideLinks);
        // The adapter must be set before the indicator is attached to the pager.
        task.activity.pager.setAdapter(task.activity.sliderAdapter);

        task.activity.pageIndicator = (CirclePageIndicator) task.activity.findViewById(R.id.indicator);
        task.activity.pageIndicator.setViewPager(task.activity.pager);

        // Started last, because SliderAdvanceTask needs pageIndicator to be set.
        task.activity.startAutoSlideShow();
    }
}
