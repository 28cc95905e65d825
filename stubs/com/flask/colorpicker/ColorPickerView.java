package com.flask.colorpicker;

/**
 * Replacement for the colour picker library's view (not served here): only the wheel types that
 * the app names. The replacement dialog shows a row of hues whatever the type.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
