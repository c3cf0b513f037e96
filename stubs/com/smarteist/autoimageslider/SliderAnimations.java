// Stand-in for the image slider's page transforms: SIMPLETRANSFORMATION is the pager's plain slide.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
