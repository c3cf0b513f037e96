// Stand-in for BubbleShowCase's builder: collects the guide's texts, target and listener; showOnce ids are kept in preferences.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class BubbleShowCaseBuilder {
    final Activity activity;
    String title, description, showOnceId;
    int titleTextSize, descriptionTextSize;
    BubbleShowCaseListener listener;
    View targetView;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    public BubbleShowCaseBuilder titleTextSize(int size) {
        titleTextSize = size;
        return this;
    }

    public BubbleShowCaseBuilder descriptionTextSize(int size) {
        descriptionTextSize = size;
        return this;
    }

    public BubbleShowCaseBuilder showOnce(String id) {
        showOnceId = id;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * This returns nothing, unlike the library's show(), which returns the BubbleShowCase it
     * creates.
     */
    public void show() {
        if (showOnceId != null) {
            SharedPreferences shown = activity.getSharedPreferences("BubbleShowCase", Context.MODE_PRIVATE);
            if (shown.getBoolean(showOnceId, false)) {
                return;
            }
            shown.edit().putBoolean(showOnceId, true).apply();
        }
        new BubbleShowCase(this);
    }
}
