// Stand-in for Google Mobile Ads' AdView: an empty FrameLayout for layouts, taking no room as an ad
// view with no ad does; loadAd fetches nothing and only marks the banner as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }
}
