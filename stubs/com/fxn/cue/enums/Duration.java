// Stand-in for Cue's durations, as Toast lengths.
package com.fxn.cue.enums;

import android.widget.Toast;

public enum Duration {
    LONG(Toast.LENGTH_LONG);

    public final int length;

    Duration(int length) {
        this.length = length;
    }
}
