// Stand-in for the image slider's view: a ViewPager showing the adapter's pages, advanced in a cycle.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {
    private static final long CYCLE_MS = 4000;
    private final ViewPager pager;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    /**
     * Ignored, since this view has no page indicator for the library's indicator animation to act
     * on.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * Ignored; every page change uses the ViewPager's plain slide.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void startAutoCycle() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
                if (count > 0) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                }
                postDelayed(this, CYCLE_MS);
            }
        }, CYCLE_MS);
    }
}
