package com.zenrerex.slider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.zenrerex.quiz.R;

public class ScreenSlidePageFragment extends Fragment {
    String caption;
    private g_2 imageLoader;
    private d_2 displayOptions;

    public static ScreenSlidePageFragment newInstance(String picurl, String caption) {
        Bundle args = new Bundle();
        args.putString("screenslidepagefragment.picurl", picurl);
        // The caption is stored under an empty key, and line 182 must read it back with that same
        // key.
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
        // getArguments() is non-null only for instances built through newInstance.
        String picUrl = bundle.getString("screenslidepagefragment.picurl");
        caption = bundle.getString("");

        displayOptions = new f_2()
                .a(R.mipmap.ic_launcher)
                .b(R.mipmap.ic_launcher)
                .c(R.mipmap.ic_launcher)
                .a(true)
                .b(true)
                .a();
        // load the image, showing the spinner while it is in progress
        imageLoader = g_2.a();
        imageLoader.a(h.a(getActivity()));
        // The listener objects receive the spinner and the image view so they can show the spinner
        // while loading and update the views once loading finishes.
        g_2.a().a(picUrl, image, displayOptions, new ImageLoadingListener(this, spinner, image), new ImageLoadingProgressListener(this, spinner));

        return rootview;
    }


}
