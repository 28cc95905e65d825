/*
 * Backs a grid with a list of sticker paths. Each cell comes from Cell, which reuses the view the
 * grid hands back or builds a new square ImageView, and Glide then loads the path into it.
 * AppDialAdapter uses Cell too, so both grids have the same cells.
 */
package fendazo.photoeditor.photoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The stickers dialog's grid: one cell a sticker, its image loaded with Glide. */
public class AppAdapterSticker extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> stickers;

    public AppAdapterSticker(Context context, ArrayList<String> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = Cell(context, convertView);
        // A load into a reused cell takes the place of the load that was running there before.
        Glide.with(context).load(stickers.get(position)).into(cell);
        return cell;
    }

    // a square grid cell, reused when the grid hands one back
    static ImageView Cell(Context context, View convertView) {
        // The cast holds because every cell of these grids is built here.
        if (convertView != null) {
            return (ImageView) convertView;
        }
        ImageView cell = new ImageView(context);
        // The cell is 80 dp wide; at density 2, for example, that is 160 pixels on each side.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return cell;
    }
}
