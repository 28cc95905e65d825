package fendazo.photoeditor.photoframe;

import android.app.Application;
import android.graphics.Bitmap;

import com.appizona.yehiahd.fastsave.FastSave;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import fendazo.photoeditor.photoframe.classes.AppFrame;

/**
 * The application: holds the editor's shared state, and lists the frames and stickers that ship in
 * the assets.
 */
public class PhotoFrameApp extends Application {

    public static Bitmap originalbitmap, tempbitmap, second_bitmap, previous_second_bitmap, final_image;
    public static String selected_frame_path = "";
    public static int selected_frame_position;
    public static ArrayList<AppFrame> array_frames = new ArrayList<AppFrame>();
    public static ArrayList<String> arrayListSticker = new ArrayList<String>();

    // Fonts are read from the assets as font_folder + font_prefix + i + font_suffix, i = 1..total_font.
    public static String app_font_path = "fonts/app_font.ttf";
    public static String font_folder = "fonts/";
    public static String font_prefix = "font";
    public static String font_suffix = ".ttf";
    public static int total_font = 4;

    public static String save_image_prefix = "PhotoFrame";
    public static String save_image_suffix = ".jpg";
    public static String saved_image_path = "";

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
        array_frames.clear();
        for (String path : ListAssets("frames")) {
            AppFrame frame = new AppFrame();
            frame.sub_frame = path;
            array_frames.add(frame);
        }
        arrayListSticker.clear();
        arrayListSticker.addAll(ListAssets("stickers"));
    }

    // The files of an assets folder in name order, as Glide loads them.
    private ArrayList<String> ListAssets(String folder) {
        ArrayList<String> paths = new ArrayList<String>();
        try {
            String[] names = getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                paths.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }
}
