// Stand-in for BubbleShowCase: a dim layer over the activity with the target marked and a bubble holding the texts and a close button.
package com.elconfidencial.bubbleshowcase;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleShowCase {
    private final ViewGroup decor;
    private final FrameLayout layer;

    BubbleShowCase(BubbleShowCaseBuilder builder) {
        BubbleShowCaseListener listener = builder.listener;
        decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0x99000000);
        layer.setOnClickListener(v -> listener.onBackgroundDimClick(this));

        int[] at = new int[2];
        builder.targetView.getLocationInWindow(at);
        View target = new View(builder.activity);
        target.setBackgroundColor(0x44FFFFFF);
        target.setOnClickListener(v -> {
            dismiss();
            listener.onTargetClick(this);
        });
        FrameLayout.LayoutParams targetParams = new FrameLayout.LayoutParams(builder.targetView.getWidth(), builder.targetView.getHeight());
        targetParams.leftMargin = at[0];
        targetParams.topMargin = at[1];
        layer.addView(target, targetParams);

        // A plain white box with no arrow pointing at the target, unlike the library's bubble,
        // which has one.
        LinearLayout bubble = new LinearLayout(builder.activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setPadding(32, 32, 32, 32);
        bubble.setOnClickListener(v -> listener.onBubbleClick(this));
        ImageView close = new ImageView(builder.activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            dismiss();
            listener.onCloseActionImageClick(this);
        });
        bubble.addView(close);
        bubble.addView(text(builder.title, builder.titleTextSize));
        bubble.addView(text(builder.description, builder.descriptionTextSize));
        boolean targetInUpperHalf = at[1] + builder.targetView.getHeight() / 2 < decor.getHeight() / 2;
        layer.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                targetInUpperHalf ? Gravity.BOTTOM : Gravity.TOP));

        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView text(String value, int size) {
        TextView text = new TextView(layer.getContext());
        text.setText(value);
        text.setTextSize(size);
        text.setTextColor(Color.BLACK);
        return text;
    }

    private void dismiss() {
        decor.removeView(layer);
    }
}
