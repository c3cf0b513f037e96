// Stand-in for Cue's message types: each gives the toast's border colour.
package com.fxn.cue.enums;

import android.graphics.Color;

public enum Type {
    INFO(Color.rgb(33, 150, 243)),
    DANGER(Color.rgb(244, 67, 54));

    public final int color;

    Type(int color) {
        this.color = color;
    }
}
