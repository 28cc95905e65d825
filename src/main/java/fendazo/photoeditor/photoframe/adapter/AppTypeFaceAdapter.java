/*
 * Fills a list with fonts, writing each font's name in its own typeface.
 */
package fendazo.photoeditor.photoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import fendazo.photoeditor.photoframe.classes.AppTypeFace;

/** The font list: each font's name written in that font. */
public class AppTypeFaceAdapter extends ArrayAdapter<AppTypeFace> {

    public AppTypeFaceAdapter(Context context, int resource, ArrayList<AppTypeFace> fonts) {
        super(context, resource, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the resource to be a layout whose root is a TextView. The text that the
        // base adapter set from toString is replaced on the next line.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).font_name);
        row.setTypeface(getItem(position).typeface);
        return row;
    }
}
