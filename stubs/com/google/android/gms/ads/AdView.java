// Stand-in for Google Mobile Ads' AdView: an empty view for layouts; loadAd fetches nothing and only
// marks the banner as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }
}
