/*
 * Shows one page of an image slider. newInstance packs an image URL and a caption into the
 * fragment arguments, and onCreateView reads them back, inflates the page layout and asks
 * Universal Image Loader to display the URL in its ImageView. The launcher icon is shown while
 * loading, for an empty URI and on failure, and loaded images are cached in memory and on disk.
 * Two listener objects built from this fragment and the progress spinner are passed to the load
 * call.
 */
package com.zenrerex.slider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrerex.quiz.R;

public class ScreenSlidePageFragment extends Fragment {
    /**
     * Package-private; set from the arguments each time onCreateView runs.
     */
    String caption;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public static ScreenSlidePageFragment newInstance(String picurl, String caption) {
        Bundle args = new Bundle();
        // onCreateView reads the URL back with this exact key.
        args.putString("screenslidepagefragment.picurl", picurl);
        // The caption is stored under an empty key, and onCreateView must read it back with that
        // same key.
        args.putString("", caption);
        ScreenSlidePageFragment f = new ScreenSlidePageFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

        ImageView image = (ImageView) rootview.findViewById(R.id.image);
        ProgressBar spinner = (ProgressBar) rootview.findViewById(R.id.progress);
        Bundle bundle = this.getArguments();
        String picUrl = bundle.getString("screenslidepagefragment.picurl");
        caption = bundle.getString("");

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // load the image, showing the spinner while it is in progress
        imageLoader = ImageLoader.getInstance();
        // Configures the shared loader singleton with default settings for this activity before
        // the display call below uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // displayImage starts the load and returns; the image view is filled later, so rootview is
        // returned straight away.
        ImageLoader.getInstance().displayImage(picUrl, image, displayOptions, new ImageLoadingListener(this, spinner, image), new ImageLoadingProgressListener(this, spinner));

        return rootview;
    }


}
