package fendazo.photoeditor.photoframe.classes;

import android.graphics.Typeface;

/** One font of the text panel's font list. */
public class AppTypeFace {
    public Typeface typeface;
    public String font_name;
}
