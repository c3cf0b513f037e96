// Stand-in for the image slider's indicator animations (this slider draws no indicator).
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    COLOR
}
