package fendazo.photoeditor.photoframe.classes;

/** One frame of the frames dialog. */
public class AppFrame {
    // the frame's image as Glide loads it: file:///android_asset/...
    public String sub_frame;
}
