/*
 * Turns parallel lists of image paths and links into slider pages, one ScreenSlidePageFragment per
 * path, with the link at the same index passed alongside it.
 */
package com.zenrerex.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the slider one ScreenSlidePageFragment per image path, with the slide's link as caption.
 */
public class SliderAdapter extends FragmentStatePagerAdapter {
    /**
     * Must be set before the pager asks for a count, since getCount reads its size directly.
     */
    private List<String> imagePaths;
    /**
     * Read at the same index as imagePaths, so it needs at least as many entries, each non-null
     * for toString.
     */
    private ArrayList links;

    public SliderAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setLinks(ArrayList links) {
        this.links = links;
    }

    @Override
    public Fragment getItem(int position) {
        return ScreenSlidePageFragment.newInstance(imagePaths.get(position), links.get(position).toString());
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }
}
