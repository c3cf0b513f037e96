// Stand-in for the Cue library: shows the message in a Toast built from content_custom_toast (background: drawable primary).
package com.fxn.cue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

public class Cue {
    private Context context;
    private String message;
    private int gravity, borderWidth, cornerRadius, padding, textSize;
    private Duration duration;
    private Type type;

    public static Cue init() {
        return new Cue();
    }

    public Cue with(Context context) {
        this.context = context;
        return this;
    }

    public Cue setMessage(String message) {
        this.message = message;
        return this;
    }

    public Cue setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Cue setDuration(Duration duration) {
        this.duration = duration;
        return this;
    }

    public Cue setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public Cue setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public Cue setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public Cue setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public Cue setType(Type type) {
        this.type = type;
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.content_custom_toast, null);
        GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
        background.setStroke(borderWidth, type.color);
        background.setCornerRadius(cornerRadius);
        view.setPadding(padding, padding, padding, padding);
        TextView text = view.findViewById(R.id.custom_text);
        text.setText(message);
        text.setTextSize(textSize);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration.length);
        toast.show();
    }
}
