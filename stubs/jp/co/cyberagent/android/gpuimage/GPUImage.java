package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Stand-in for GPUImage, a GPU renderer: Robolectric has no OpenGL ES, so the real library can't
 * render here. This stand-in runs no shader: every "filtered" bitmap it hands back is a new copy
 * of the image it was given.
 */
public class GPUImage {

    public interface ResponseListener<T> {
        void response(T item);
    }

    private GPUImageFilter filter;
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    // one response for each filter, in the list's order
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
