// Stand-in for CarouselView's listener: fills the page view inflated for a position.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
