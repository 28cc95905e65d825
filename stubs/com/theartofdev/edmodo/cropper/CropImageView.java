package com.theartofdev.edmodo.cropper;

/** Replacement for the image cropper's view (not served here): only the guideline modes the app names. */
public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
