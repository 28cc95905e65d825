/*
 * Backs the frames grid with a list of AppFrame. It builds each cell with AppAdapterSticker.Cell,
 * then loads the frame's sub_frame path into it with Glide. Positions match the list, so a click's
 * position finds the frame in the same list.
 */
package fendazo.photoeditor.photoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fendazo.photoeditor.photoframe.classes.AppFrame;

/** The frames dialog's grid: one cell a frame, its image loaded with Glide. */
public class AppDialAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppFrame> frames;

    public AppDialAdapter(Context context, ArrayList<AppFrame> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell handed back by the grid is reused as it is.
        ImageView cell = AppAdapterSticker.Cell(context, convertView);
        Glide.with(context).load(frames.get(position).sub_frame).into(cell);
        return cell;
    }
}
