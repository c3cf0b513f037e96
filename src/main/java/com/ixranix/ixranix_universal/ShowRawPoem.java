package com.ixranix.ixranix_universal;

/**
 * ShowPoem for a poem without a recitation: its layout has no play button, and its comment views
 * carry the *_raw ids that ShowRawPoem_ViewBinding binds.
 */
public class ShowRawPoem extends ShowPoem {

    @Override
    int layout() {
        return R.layout.activity_show_raw_poem;
    }
}
