/*
 * Shows a horizontal row of dots, one for each ViewPager page, with the selected page's dot drawn
 * solid and the others as outlines. setViewPager must be called after the pager has an adapter. It
 * first keeps the page-change listener the pager already had, then registers this indicator as the
 * pager's listener, and builds the dots from the adapter's page count. Each scroll, state or
 * selection event is passed on to the kept listener when one was found. On selection, the solid
 * drawable moves from the old dot to the new one, and currentPage tracks which child is filled.
 */
package com.zenrerex.slider;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrerex.quiz.R;

import java.lang.reflect.Field;

public class CirclePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Left and right margin in pixels for each dot, read from ci_margin, or 5 when the attribute
     * is unset; two neighbouring dots are therefore 2 * dotMargin apart, e.g. 10 pixels by
     * default.
     */
    private int dotMargin;
    /**
     * Index of the child dot currently drawn solid; it starts at 0, matching the first dot that
     * createDots fills.
     */
    private int currentPage;

    /**
     * Listener the pager had before this indicator replaced it, or null if there was none or the
     * reflective read failed.
     */
    private ViewPager.OnPageChangeListener pageListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attrs is null when the one-argument constructor is used, so the default margin applies;
        // recycle in finally releases the array even if reading throws.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, 0, 0);
        try {
            dotMargin = a.getDimensionPixelSize(R.styleable.CirclePageIndicator_ci_margin, 5);
        } finally {
            a.recycle();
        }
        init();
    }

    // Reads the listener already registered on the pager so events can be passed on to it
    private ViewPager.OnPageChangeListener getPagerListener(ViewPager view) {

        try {
            // getDeclaredField looks only at fields declared on the pager's runtime class, and
            // setAccessible allows the private field to be read.
            Field f = view.getClass().getDeclaredField("mOnPageChangeListener");
            f.setAccessible(true);
            return (ViewPager.OnPageChangeListener) f.get(view);
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached after either exception, so no events are passed on.
        return null;
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Only when the view has no FrameLayout params does it get a default: fill the parent with
        // bottom-start gravity, so the dot row sits in the lower leading corner.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.BOTTOM | Gravity.START;
            setLayoutParams(params);
        }
    }

    private void createDots(int count) {
        LayoutParams params = null;
        ImageView dot = null;
        // Every dot gets its own LayoutParams and starts as an outline; for a count of 3, three
        // outlines are added, then child 0 is made solid; a count of 0 adds nothing and skips the
        // fill.
        for (int i = 0; i < count; i++) {
            dot = new ImageView(getContext());
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            dot.setImageResource(R.drawable.circle_indicator_stroke);
            addView(dot, params);
        }
        if (count > 0) {
            dot = (ImageView) getChildAt(0);
            dot.setImageResource(R.drawable.circle_indicator_solid);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are updated before forwarding, so the passed-on listener runs after the indicator
        // already shows the new page.
        setCurrentPage(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

    }

    /**
     * Swaps drawables only when the page actually changes, e.g. moving from 0 to 2 turns child 0
     * into an outline, child 2 solid, and sets currentPage to 2; both indexes must have dots.
     */
    public void setCurrentPage(int position) {
        if (currentPage != position) {
            ImageView dot = (ImageView) getChildAt(currentPage);
            dot.setImageResource(R.drawable.circle_indicator_stroke);

            dot = (ImageView) getChildAt(position);
            dot.setImageResource(R.drawable.circle_indicator_solid);
            currentPage = position;

        }
    }

    /**
     * Set ViewPager to CirclePageIndicator linked to it's PageChangeListener
     *
     * @param view the ViewPager which this indicator is to be attached to
     */
    public void setViewPager(ViewPager view) {
        // The existing listener must be read before setOnPageChangeListener replaces it, or it
        // could not be passed events.
        pageListener = getPagerListener(view);
        view.setOnPageChangeListener(this);
        // The page count is read once here, so the pager's adapter must already be set.
        createDots(view.getAdapter().getCount());
    }


}
