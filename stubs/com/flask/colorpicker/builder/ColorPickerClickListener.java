package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Replacement for the colour picker library's OK listener (the library is not served here). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
