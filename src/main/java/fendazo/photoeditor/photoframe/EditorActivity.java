/*
 * Runs the photo-frame editor: a square canvas holding the photo, a frame image over it, and any
 * stickers and text bubbles the user adds. The photo can be given one of seventeen GPU filters and
 * the whole canvas saved as a JPEG. The working bitmaps and the chosen frame live in static fields
 * of PhotoFrameApp, so this screen reads the photo already held in originalbitmap and writes back
 * the crop result, the filter output and the final capture. onCreate must run setEditorView first,
 * because every later view lookup, the screen width used for sizing and the font used by the
 * dialogs come from it. Saving runs in this order: permission check, confirm dialog, capture of
 * the canvas, an optional interstitial ad, the file write, a media scan, then FinalActivity.
 */
package fendazo.photoeditor.photoframe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import filter.IF1977Filter;
import filter.IFAmaroFilter;
import filter.IFBrannanFilter;
import filter.IFEarlybirdFilter;
import filter.IFHefeFilter;
import filter.IFHudsonFilter;
import filter.IFInkwellFilter;
import filter.IFLomoFilter;
import filter.IFLordKelvinFilter;
import filter.IFNashvilleFilter;
import filter.IFRiseFilter;
import filter.IFSierraFilter;
import filter.IFSutroFilter;
import filter.IFToasterFilter;
import filter.IFValenciaFilter;
import filter.IFWaldenFilter;
import filter.IFXprollFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import fendazo.photoeditor.photoframe.adapter.AppAdapterSticker;
import fendazo.photoeditor.photoframe.adapter.AppDialAdapter;
import fendazo.photoeditor.photoframe.adapter.AppTypeFaceAdapter;
import fendazo.photoeditor.photoframe.classes.AppTypeFace;
import fendazo.photoeditor.photoframe.view.GolaBubbleTextView;
import fendazo.photoeditor.photoframe.view.NAroBubbleInputDialog;
import fendazo.photoeditor.photoframe.view.StickerView;

/**
 * Holds its view references in fields that setEditorView and setTextTools fill, so any method
 * touching those fields assumes onCreate has finished.
 */
public class EditorActivity extends Activity {

    /**
     * Font entries for the style list; FillFonts clears and refills it, and the row at position p
     * stands for font number p + 1.
     */
    private ArrayList<AppTypeFace> array_fonts = new ArrayList<AppTypeFace>();
    /**
     * Hidden folder under the app's external storage folder, set and created by createFolder
     * during setEditorView.
     */
    File dest_crop;
    /**
     * Static, so it refers to the add-photo button of the most recently created editor;
     * setEditorView reassigns it each time.
     */
    public static ImageView img_add_2;
    ImageView editor_img_main;
    /**
     * Stickers and text bubbles in the order they were added; onTop moves an item to the end, and
     * a delete removes it here and from the canvas.
     */
    private ArrayList<View> mViews = new ArrayList();
    /**
     * Sticker last made current by setCurrentEdit; it keeps that value after the sticker leaves
     * edit mode.
     */
    private StickerView mCurrentView;
    /**
     * Text bubble the text tools act on; null until the first bubble is added, and nothing in this
     * class sets it back to null afterwards, so the tools' null checks only catch the case where
     * no text was ever added.
     */
    GolaBubbleTextView mCurrentEditTextView;
    /**
     * Screen width in pixels, set in setEditorView; getResizedBitmap fits crops into a square of
     * this size.
     */
    private int width;
    RelativeLayout frame_lay_editor;
    Button frames_dialog_btn_cancel;
    GridView frames_dialog_grid;
    Typeface font_type;
    TextView frames_dialog_txt_header;
    AppDialAdapter dialog_frames_adapter;
    Dialog frames_dialog;
    RelativeLayout rel_frames,rel_add_text;
    ImageView img_frames,img_add_text,img_save;

    RelativeLayout sticker_relativ,rel_effect;
    AppAdapterSticker sticker_adapter;
    GridView sticker_dialog_grid;
    Button sticker_dialog_btn_cancel;
    TextView sticker_dialog_txt_header;
    Dialog sticker_dialog;

    ImageView img_frame;

    ImageView edit_effctok;

    /**
     * Request code sent with the runtime write-permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    /**
     * Next position in thumbName for a filter thumbnail label; advanced on the main thread as each
     * thumbnail arrives and reset by addFilters and AddFilterThumbs.onPostExecute.
     */
    int thumbIndex;
    /**
     * Runtime permissions exist from Android 6.0 (API 23), so only there is a request made, with
     * the cropper opened later from onRequestPermissionsResult; older versions grant at install
     * time and go straight to the cropper.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the cropper only when the single requested permission was granted; a denial or an
        // empty result array, as after a cancelled request, does nothing and the user can tap
        // again.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openGallery();
    }

    private void createFolder() {
        // mkdirs below also creates the app folder if it is missing; a name starting with a dot is
        // the Unix convention for a hidden entry.
        dest_crop = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Crop Folder");
        if (!dest_crop.exists()) {
            dest_crop.mkdirs();
        }
    }

    Display display;
    /**
     * Decodes in two passes: the first reads only the size, the second decodes with subsampling so
     * a large photo is never loaded at full size, and the result is scaled so its longer side
     * equals the screen width. Example with width 1080 and a 4000x3000 file: inSampleSize = max(3,
     * 2) = 3, which the decoder rounds down to the power of two 2, giving 2000x1500; the fit scale
     * is min(1080/2000, 1080/1500) = 0.54, so the result is 1080x810.
     */
    private Bitmap getResizedBitmap(String path) {
        Bitmap bitmap = null;
        try {
            InputStream is = new FileInputStream(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight, which is why the stream is opened a second time below.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.close();

            int width_temp = opts.outWidth;
            int height_temp = opts.outHeight;
            is = new FileInputStream(path);
            opts = new BitmapFactory.Options();
            // Integer division: a file smaller than the screen gives 0, which the decoder treats
            // as 1, so small images decode at full size and are then scaled up, e.g. 800x600
            // becomes 1080x810 with factor 1.35.
            opts.inSampleSize = Math.max(width_temp / width, height_temp / width);
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();

            // scale to fit inside a square as wide as the screen

            RectF rf = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rt = new RectF(0, 0, width, width);

            Matrix m = new Matrix();
            // CENTER keeps the aspect ratio and uses the smaller of the two scale factors, so the
            // whole picture fits inside the square with nothing cut off; values[0] and values[4]
            // hold that same factor for x and y.
            m.setRectToRect(rf, rt, Matrix.ScaleToFit.CENTER);

            float[] values = new float[9];
            m.getValues(values);

            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * values[0]), (int) (bitmap.getHeight() * values[4]), true);

        } catch (Exception e) {
            // Any failure, such as a missing file or data that decodes to no bitmap, ends here as
            // a null return, which onActivityResult answers by keeping the current picture.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * File name of the last save, built in SaveImage.
     */
    public static String TEMP_PHOTO_FILE;
    String save_location;
    String save_image_path;
    /**
     * Set to this screen in setEditorView and handed to Consent_Dialog.DoConsentProcess.
     */
    public static Activity editor_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditorView();
        // When called on the UI thread, runOnUiThread runs the action at once. So setTextTools
        // finishes before the lines below run, and after setEditorView has set the content view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTextTools();
            }
        });
        // These lookups need the content view that setEditorView installed, so they must stay
        // after it.
        sticker_relativ = (RelativeLayout) findViewById(R.id.sticker_relativ);
        rel_effect = (RelativeLayout) findViewById(R.id.rel_effect);
        edit_effctok = (ImageView) findViewById(R.id.edit_effctok);
        effect_lay = (RelativeLayout) findViewById(R.id.effect_lay);
        // fList must be filled before AddFilterThumbs runs and before any thumbnail is tapped,
        // since both index into it.
        addFilters();
        mGpuImage = new GPUImage(this);
        llHsList = (LinearLayout) findViewById(R.id.llhsList);
        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        HsList.bringToFront(); // keep the filter list above the image
        rel_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effect_lay.setVisibility(View.VISIBLE);
                // The strip is built once: after the first run it has children, so later taps only
                // show the panel. AsyncTask.execute runs onPreExecute at once on this thread,
                // which adds the Original thumbnail, so a second tap while the filters still
                // render also sees a child and starts no second task.
                if (llHsList.getChildCount() < 1)
                new AddFilterThumbs().execute();
            }
        });
        edit_effctok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel keeps whichever filter was applied; editor_img_main is not
                // reset.
                effect_lay.setVisibility(View.GONE);
            }
        });
        sticker_relativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FramesDialogSticker();
            }
        });
    }
    RelativeLayout effect_lay;
    GPUImage mGpuImage;
    /**
     * Thumbnail rows in strip order: index 0 is Original, and index i is the i-th row added after
     * it, whose label is thumbName[i - 1] and whose tap applies fList.get(i - 1); labels and
     * filters match only while thumbName and fList list the filters in the same order.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    LinearLayout llHsList;
    HorizontalScrollView HsList;
    /**
     * FrameLayout parents of each thumbnail image, in the same order as ivFilterEffect; lay_thumb
     * must wrap ivThumb in a FrameLayout, or the casts that fill this list throw.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();
    boolean addEffectThumbsAsync = true;
    /**
     * Seventeen labels in the same order as the seventeen filters in addFilters; a filter added
     * there without a label here would push thumbIndex past the end of this array.
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
    /**
     * Index into fList of the last filter applied, or -1 until one is chosen; being static, it
     * outlives this screen.
     */
    public static int filterIndex = -1;

    /**
     * Finds the tapped row by identity in ivFilterEffect and applies the matching filter. Example:
     * the row at index 2 gives filterIndex 1, which is IFAmaroFilter, labelled Amaro. Index 0, the
     * Original row, is skipped by the loop; the image inside it has its own listener.
     */
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (view == ivFilterEffect.get(i)) {


                    filterIndex = i - 1;
                    // Starting from originalbitmap each time means a second filter replaces the
                    // first instead of being applied on top of it.
                    PhotoFrameApp.tempbitmap = PhotoFrameApp.originalbitmap;
                    mGpuImage.setFilter(fList.get(filterIndex));
                    mGpuImage.setImage(PhotoFrameApp.tempbitmap);
                    // The rendered bitmap becomes both tempbitmap and the displayed image, so the
                    // canvas capture at save time picks it up from editor_img_main.
                    PhotoFrameApp.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    editor_img_main.setImageBitmap(PhotoFrameApp.tempbitmap);
                }
            }
        }
    };

    /**
     * Filters in thumbnail order, filled by addFilters from onCreate.
     */
    List<GPUImageFilter> fList = new ArrayList<>();


    /**
     * Receives one rendered thumbnail per filter from AddFilterThumbs' background thread; each row
     * is built inside runOnUiThread because views may only be touched on the main thread.
     */
    GPUImage.ResponseListener<Bitmap> response_listener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap thumbBitmap) {
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout thumbContainer = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        thumbContainer.setLayoutParams(params);
                        thumbContainer.setGravity(Gravity.CENTER);

                        int effect_thumb_padding = (int) (getResources().getDimension(R.dimen.effect_thumb_padding));
                        int effect_thumb_paddingleft = (int) (getResources().getDimension(R.dimen.effect_thumb_paddingleft));

                        thumbContainer.setPadding(effect_thumb_paddingleft, effect_thumb_padding, effect_thumb_paddingleft, effect_thumb_padding);
                        // Inflating with a null parent drops the root layout params of lay_thumb;
                        // thumbContainer supplies the sizing instead.
                        View thumbView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout llThumb = (LinearLayout) thumbView.findViewById(R.id.llThumb);
                        ImageView ivThumb = (ImageView) thumbView.findViewById(R.id.ivThumb);

                        ivThumb.setImageBitmap(thumbBitmap);

                        TextView tvEffectName = (TextView) thumbView.findViewById(R.id.tvEffectName);
                        // thumbIndex is read and advanced only on the main thread, so labels are
                        // handed out in the order thumbnails arrive.
                        tvEffectName.setText(thumbName[thumbIndex]);

                        thumbIndex++;

                        // The tag is the 1-based row position; onclickFilterApply matches rows by
                        // identity and never reads it.
                        llThumb.setTag(thumbIndex);
                        llThumb.setOnClickListener(onclickFilterApply);

                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(llThumb);
                            thumbContainer.addView(thumbView);
                            hsViewsFilterList.add((FrameLayout) ivThumb.getParent());
                            llHsList.addView(thumbContainer);
                        }
                    }
                });
            }
        }
    };


    /**
     * Used by the save button: the confirm dialog opens only after both storage permissions are
     * granted; a denial shows a toast naming the denied permissions and stops.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            ConfirmSaveDialog();

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(EditorActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * onPreExecute runs on the main thread before the background work, so ivFilterEffect is new
     * and holds Original at index 0 before any filter row can be added.
     */
    private class AddFilterThumbs extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ivFilterEffect = new ArrayList<>();
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Puts the label counter back at the first name for any later run.
            thumbIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            // extractThumbnail center-crops and scales the photo to 100x100, so each filter
            // renders on a small copy rather than the full photo.
            Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(PhotoFrameApp.originalbitmap, 100, 100);
            // Thumbnails come back through response_listener, not through the return value, which
            // is why this task returns null.
            GPUImage.getBitmapForMultipleFilters(thumbBmp, fList, response_listener);
            return null;
        }
    }


    /**
     * Appends seventeen filters each time it runs; onCreate calls it once. The order here must
     * match thumbName.
     */
    public void addFilters() {
        fList.add(new IF1977Filter(getApplicationContext()));
        fList.add(new IFAmaroFilter(getApplicationContext()));
        fList.add(new IFBrannanFilter(getApplicationContext()));
        fList.add(new IFEarlybirdFilter(getApplicationContext()));
        fList.add(new IFHefeFilter(getApplicationContext()));
        fList.add(new IFHudsonFilter(getApplicationContext()));
        fList.add(new IFInkwellFilter(getApplicationContext()));
        fList.add(new IFLomoFilter(getApplicationContext()));
        fList.add(new IFLordKelvinFilter(getApplicationContext()));
        fList.add(new IFNashvilleFilter(getApplicationContext()));
        fList.add(new IFRiseFilter(getApplicationContext()));
        fList.add(new IFSierraFilter(getApplicationContext()));
        fList.add(new IFSutroFilter(getApplicationContext()));
        fList.add(new IFToasterFilter(getApplicationContext()));
        fList.add(new IFValenciaFilter(getApplicationContext()));
        fList.add(new IFWaldenFilter(getApplicationContext()));
        fList.add(new IFXprollFilter(getApplicationContext()));
        thumbIndex = 0;
    }

    /**
     * Builds the Original row the same way response_listener builds filter rows; it adds views, so
     * it must run on the main thread, as it does from onPreExecute.
     */
    public void addDefaultThumb(){
        LinearLayout thumbContainer = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        thumbContainer.setLayoutParams(params);
        thumbContainer.setGravity(Gravity.CENTER);

        int effect_thumb_padding = (int) (getResources().getDimension(R.dimen.effect_thumb_padding));
        int effect_thumb_paddingleft = (int) (getResources().getDimension(R.dimen.effect_thumb_paddingleft));
        thumbContainer.setPadding(effect_thumb_paddingleft, effect_thumb_padding, effect_thumb_paddingleft, effect_thumb_padding);

        View thumbView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout llThumb = (LinearLayout) thumbView.findViewById(R.id.llThumb);
        ImageView ivThumb = (ImageView) thumbView.findViewById(R.id.ivThumb);

        Bitmap thumb = ThumbnailUtils.extractThumbnail(PhotoFrameApp.originalbitmap,100,100);
        ivThumb.setImageBitmap(thumb);

        TextView tvEffectName = (TextView) thumbView.findViewById(R.id.tvEffectName);
        tvEffectName.setText("Original");


        // Only this inner image restores the unfiltered photo; taps on the surrounding llThumb
        // reach onclickFilterApply, which skips index 0. filterIndex and tempbitmap keep their
        // last values.
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor_img_main.setImageBitmap(PhotoFrameApp.originalbitmap);
            }
        });
        llThumb.setTag(0);
        llThumb.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(llThumb);
        thumbContainer.addView(thumbView);
        hsViewsFilterList.add((FrameLayout) ivThumb.getParent());
        llHsList.addView(thumbContainer);
    }

    /**
     * Sets the content view, then the state other methods depend on: width, editor_activity,
     * font_type and the canvas views. The canvas, photo and frame views are made squares of screen
     * width, so the photo, frame and overlays line up.
     */
    private void setEditorView() {
        setContentView(R.layout.editor);

        display = getWindowManager().getDefaultDisplay();
        // Display.getWidth reports pixels; the same value is read again below as screenWidth.
        width = display.getWidth();
        editor_activity = this;

        font_type = Typeface.createFromAsset(getAssets(), PhotoFrameApp.app_font_path);

        frame_lay_editor = (RelativeLayout) findViewById(R.id.editor_img_last);
        editor_img_main = (ImageView) findViewById(R.id.editor_img_main);
        img_frame = (ImageView) findViewById(R.id.editor_img_frame);
        // Touch gestures on the photo go through MultiTouchListener; the frame view gets no
        // listener here.
        editor_img_main.setOnTouchListener(new MultiTouchListener());

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // These LayoutParams objects are changed before the first layout pass, so the new sizes
        // apply without a requestLayout call.
        ViewGroup.LayoutParams layoutParams = frame_lay_editor.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;

        ViewGroup.LayoutParams layoutParams1 = editor_img_main.getLayoutParams();
        layoutParams1.width = screenWidth;
        layoutParams1.height = screenWidth;

        ViewGroup.LayoutParams layoutParams2 = img_frame.getLayoutParams();
        layoutParams2.width = screenWidth;
        layoutParams2.height = screenWidth;

        img_add_2 = (ImageView) findViewById(R.id.editor_img_add_2);
        rel_frames=(RelativeLayout) findViewById(R.id.editor_rel_frames_layout);
        img_frames = (ImageView) findViewById(R.id.editor_rel_frames);
        rel_add_text=(RelativeLayout) findViewById(R.id.editor_rel_text_layout);
        img_add_text = (ImageView) findViewById(R.id.editor_rel_text);
        img_save = (ImageView) findViewById(R.id.editor_rel_save);

        // Creates the app's save folder up front; SaveImage builds the same path and creates it
        // again if needed.
        String mPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + getResources().getString(R.string.app_name);
        File folder = new File(mPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        createFolder();
        SetImages();
        // second_bitmap and previous_second_bitmap become references to the same bitmap object as
        // originalbitmap, not copies.
        PhotoFrameApp.second_bitmap = PhotoFrameApp.originalbitmap;
        editor_img_main.setImageBitmap(PhotoFrameApp.second_bitmap);

        PhotoFrameApp.previous_second_bitmap = PhotoFrameApp.second_bitmap;

        // Each toolbar action first takes the current sticker and text out of edit mode; a layout
        // and its icon share the same action.
        rel_frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentView!= null)
                    mCurrentView.setInEdit(false);
                if(mCurrentEditTextView != null){
                    mCurrentEditTextView.setInEdit(false);
                }
                FramesDialog();
            }
        });
        img_frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurrentView!= null)
                    mCurrentView.setInEdit(false);
                if(mCurrentEditTextView != null){
                    mCurrentEditTextView.setInEdit(false);
                }
                FramesDialog();
            }
        });

        rel_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentView!= null)
                    mCurrentView.setInEdit(false);
                if(mCurrentEditTextView != null){
                    mCurrentEditTextView.setInEdit(false);
                }
                AddTextScreen();
            }
        });
        img_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentView!= null)
                    mCurrentView.setInEdit(false);
                if(mCurrentEditTextView != null){
                    mCurrentEditTextView.setInEdit(false);
                }
                AddTextScreen();
            }
        });

        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentView!= null)
                    mCurrentView.setInEdit(false);
                if(mCurrentEditTextView != null){
                    mCurrentEditTextView.setInEdit(false);
                }

                // Both storage permissions are checked on every tap; once granted,
                // permissionlistener opens the confirm dialog.
                TedPermission.with(EditorActivity.this)
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();

            }
        });
        img_add_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new photo goes through the cropper, and its result arrives in
                // onActivityResult.
                requestPermission();

            }
        });

    }

    /**
     * Captures frame_lay_editor with photo, frame, stickers and text into
     * PhotoFrameApp.final_image. Turning the cache off destroys any earlier cached bitmap, so
     * enabling and building it again yields the current contents, not an older capture.
     */
    protected void GetDrawingCache() {
        if (frame_lay_editor != null) {
            frame_lay_editor.buildDrawingCache(false);
            frame_lay_editor.setDrawingCacheEnabled(false);
            frame_lay_editor.setDrawingCacheEnabled(true);
            frame_lay_editor.buildDrawingCache(true);
            // This bitmap belongs to the view's drawing cache, and the next rebuild of that cache
            // destroys it.
            PhotoFrameApp.final_image = frame_lay_editor.getDrawingCache();
        }
    }

    RelativeLayout text_rel;
    /**
     * Shows the text tool panel; text_rel is looked up in setTextTools, which onCreate runs.
     */
    protected void AddTextScreen() {
        text_rel.setVisibility(View.VISIBLE);
    }

    private void SetImages() {
        // An empty selected_frame_path means no frame is chosen, and img_frame keeps whatever its
        // layout gives it.
        if (!PhotoFrameApp.selected_frame_path.equals("")) {
            // RESOURCE makes Glide cache the decoded, transformed image rather than the source
            // data.
            Glide.with(this)
                    .load(PhotoFrameApp.selected_frame_path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(img_frame);
        }
    }

    private void openGallery() {
        // Guidelines ON shows the crop grid; the cropper answers through onActivityResult with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // getPath is used as a plain file path for FileInputStream in getResizedBitmap.
                Bitmap cropped = getResizedBitmap(resultUri.getPath());
                if (cropped == null) {
                    // An unreadable file keeps the previous picture on screen.
                    RatingApp.showSuperToast(this, "Image could not be loaded...");
                    return;
                }
                // The crop replaces the unfiltered base, so a filter applied before it is dropped
                // from the screen and later filters start from this picture.
                PhotoFrameApp.originalbitmap = cropped;
                PhotoFrameApp.second_bitmap = PhotoFrameApp.originalbitmap;
                editor_img_main.setImageBitmap(PhotoFrameApp.second_bitmap);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }
    /**
     * Builds a new dialog on every call from the frame list in PhotoFrameApp; with an empty list
     * the grid gets no adapter and the dialog shows only its header and Cancel.
     */
    public void FramesDialog() {
        frames_dialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        frames_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        frames_dialog.setContentView(R.layout.frame);
        frames_dialog_grid = (GridView) frames_dialog.findViewById(R.id.dialog_frames_grid);
        frames_dialog_btn_cancel = (Button) frames_dialog.findViewById(R.id.dialog_frames_btn_cancel);
        frames_dialog_txt_header = (TextView) frames_dialog.findViewById(R.id.dialog_frames_txt_header);
        frames_dialog_btn_cancel.setTypeface(font_type);
        frames_dialog_txt_header.setTypeface(font_type);
        frames_dialog_txt_header.setText("Frames");
        if (PhotoFrameApp.array_frames.size() > 0) {

            dialog_frames_adapter = new AppDialAdapter(EditorActivity.this, PhotoFrameApp.array_frames);
            frames_dialog_grid.setAdapter(dialog_frames_adapter);
            dialog_frames_adapter.notifyDataSetChanged();
        }

        frames_dialog_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int selected_frame_position, long id) {
                // Storing position and path in PhotoFrameApp lets SetImages show the same frame
                // the next time the editor is created.
                PhotoFrameApp.selected_frame_position = selected_frame_position;
                PhotoFrameApp.selected_frame_path = PhotoFrameApp.array_frames.get(selected_frame_position).sub_frame;
                if (!PhotoFrameApp.selected_frame_path.equals("")) {
                    Glide.with(EditorActivity.this)
                            .load(PhotoFrameApp.selected_frame_path)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(img_frame);
                }
                SetImages();
                frames_dialog.dismiss();
            }
        });

        frames_dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                frames_dialog.dismiss();
            }
        });
        frames_dialog.show();
    }

    /**
     * Builds a new sticker dialog on every call, reusing the frame dialog's view ids inside the
     * sticker layout; an empty sticker list leaves the grid without an adapter.
     */
    public void FramesDialogSticker() {
        sticker_dialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        sticker_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sticker_dialog.setContentView(R.layout.sticker);
        sticker_dialog_grid = (GridView) sticker_dialog.findViewById(R.id.dialog_frames_grid);
        sticker_dialog_btn_cancel = (Button) sticker_dialog.findViewById(R.id.dialog_frames_btn_cancel);
        sticker_dialog_txt_header = (TextView) sticker_dialog.findViewById(R.id.dialog_frames_txt_header);
        sticker_dialog_btn_cancel.setTypeface(font_type);
        sticker_dialog_txt_header.setTypeface(font_type);
        sticker_dialog_txt_header.setText("Sticker");
        if (PhotoFrameApp.arrayListSticker.size() > 0) {

            sticker_adapter = new AppAdapterSticker(EditorActivity.this, PhotoFrameApp.arrayListSticker);
            sticker_dialog_grid.setAdapter(sticker_adapter);
            sticker_adapter.notifyDataSetChanged();
        }

        sticker_dialog_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                // The sticker's path is kept apart from selected_frame_path, so the chosen frame
                // stays the one that SetImages shows when the editor opens again.
                String sticker = PhotoFrameApp.arrayListSticker.get(position);
                if (!sticker.equals("")) {
                    // Glide decodes the sticker off the main thread and calls onResourceReady on
                    // the main thread, where the StickerView is added; the dialog is dismissed at
                    // once, so the sticker can appear a moment later.
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(sticker)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    addStickerView(resource);
                                }

                                // Nothing to release here: the bitmap is handed to the StickerView
                                // in onResourceReady and this target keeps no reference to it.
                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                }
                sticker_dialog.dismiss();
            }
        });

        sticker_dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sticker_dialog.dismiss();
            }
        });
        sticker_dialog.show();
    }

    Dialog confirm_dialog;
    Button btn_yes,btn_no;
    TextView txt_header,txt_message;
    String header,message;

    /**
     * Builds a new yes/no dialog on every call and stores its views in fields shared across calls.
     */
    public void ConfirmSaveDialog() {
        confirm_dialog= new Dialog(EditorActivity.this,R.style.TransparentBackground);
        confirm_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm_dialog.setContentView(R.layout.activity_text_co_clear);
        btn_yes=(Button) confirm_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_no=(Button) confirm_dialog.findViewById(R.id.dialog_clear_btn_no);
        txt_header=(TextView)confirm_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_message=(TextView)confirm_dialog.findViewById(R.id.dialog_clear_txt_message);
        btn_yes.setTypeface(font_type);
        btn_no.setTypeface(font_type);
        txt_header.setTypeface(font_type);
        txt_message.setTypeface(font_type);
        header="Save";
        message="Would you like to save your work?";
        txt_header.setText(header);
        txt_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The canvas is captured before any ad appears, so the saved image is what was on
                // screen when Yes was tapped; with a loaded ad, SaveImage runs from onAdClosed
                // instead of here.
                GetDrawingCache();
                if(admob_interstitial != null && admob_interstitial.isLoaded()) {
                    admob_interstitial.show();
                }else{
                    SaveImage();
                }
                confirm_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirm_dialog.dismiss();
            }
        });
        confirm_dialog.show();
    }
    AdRequest interstitial_adRequest;
    InterstitialAd admob_interstitial;

    /**
     * Ad setup runs on every resume, so each return to this screen builds and requests a new
     * interstitial when ads apply.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Loads ads only when the stored REMOVE_ADS flag is off and the device is online; a user
     * flagged as EEA gets ads only after consent has been stored, and otherwise the consent flow
     * starts. With no loaded ad, Yes in the save dialog saves directly.
     */
    private void AdMobConsent() {
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            if(Consent_Dialog.isOnline(EditorActivity.this)){
                if(FastSave.getInstance().getBoolean("EEA_USER")){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET")){
                        LoadAd();
                    }else{
                        Consent_Dialog.DoConsentProcess(EditorActivity.this,editor_activity);
                    }
                }else{
                    LoadAd();
                }
            }
        }
    }

    /**
     * Exceptions are printed and swallowed, and saving then depends only on whether
     * admob_interstitial holds a loaded ad.
     */
    private void LoadAd() {
        try{
            Bundle extras = new Bundle();
            // The extras bundle is attached to the request only when the stored
            // SHOW_NON_PERSONALIZE_ADS flag is set.
            extras.putString("npa", "1");
            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")){
                interstitial_adRequest =  new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }else{
                interstitial_adRequest =  new AdRequest.Builder()
                        .build();
            }

            admob_interstitial =new InterstitialAd(EditorActivity.this);
            admob_interstitial.setAdUnitId(Helper.admob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener(){

                @Override
                public void onAdLoaded() {}

                @Override
                public void onAdFailedToLoad(int i) {}
                @Override
                public void onAdOpened() {}
                @Override
                public void onAdClicked() {}
                @Override
                public void onAdLeftApplication() {}

                // Completes the save that Yes put off while the ad was shown, using the
                // final_image captured before it.
                @Override
                public void onAdClosed() {
                    SaveImage();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes final_image as a JPEG at quality 100 into the app folder, then hands the file to the
     * media scanner and opens FinalActivity. Any exception, such as a refused folder or a null
     * final_image, ends in the failure toast, and FinalActivity is not started.
     */
    protected void SaveImage() {
        try {
            // The name is the trimmed prefix, an underscore, the current date-time string and the
            // trimmed suffix; if two saves get the same date-time string, the second write
            // replaces the first file.
            TEMP_PHOTO_FILE = PhotoFrameApp.save_image_prefix.trim() + "_" + RatingApp.GetCurrentDateTime() + PhotoFrameApp.save_image_suffix.trim();
            save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
            File dir = new File(save_location);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File image_file = new File(dir, TEMP_PHOTO_FILE);
            save_image_path = image_file.toString();
            PhotoFrameApp.saved_image_path = save_image_path.trim();
            FileOutputStream fout = new FileOutputStream(image_file);
            try {
                PhotoFrameApp.final_image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
            } finally {
                // Runs even when compress or flush throws, so the stream is closed before the
                // outer catch reports the failure.
                fout.close();
            }
            RatingApp.showSuperToast(this, "Image Saved successfully to SD Card...");
            // The scan makes the new file visible to gallery apps through the media store.
            MakeSureFileWasCreatedThenMakeAvailable(image_file);
            ShareScreen();
        } catch (Exception e) {
            e.printStackTrace();
            RatingApp.showSuperToast(this, "Image could not be saved...");
        }
    }

    private void MakeSureFileWasCreatedThenMakeAvailable(File mfile) {
        // scanFile returns at once and scans in the background; the empty callback means nothing
        // waits for the scan to finish.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    private void ShareScreen() {
        // Starts FinalActivity without extras; this screen is not finished here.
        Intent in = new Intent(EditorActivity.this, FinalActivity.class);
        startActivity(in);
    }

    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }

    ImageView add_text, edit_textsize, edit_textstyle, edit_textshadow, edit_textcolor,edit_textok;
    LinearLayout edittext_edit;
    RelativeLayout rel_text_add_layout, rel_text_size_layout, rel_text_style_layout, rel_text_shadow_layout, rel_text_color_layout;
    RelativeLayout rel_text_edit_size_layout, rel_text_edit_style_layout, rel_text_edit_shadow_layout;
    RelativeLayout rel_size_dialog_close, rel_style_dialog_close, rel_shadow_dialog_close;
    ImageView img_size_dialog_close, img_style_dialog_close, img_shadow_dialog_close;
    ListView list_font_style;
    AppTypeFace fonts_data;
    SeekBar seek_font_size, seek_font_shadow_radius, seek_font_shadow_x, seek_font_shadow_y;
    /**
     * Looks up the text panel's views and wires every text tool; each tool acts on
     * mCurrentEditTextView and shows a hint while no text has been added.
     */
    private void setTextTools() {
        font_type = Typeface.createFromAsset(getAssets(), PhotoFrameApp.app_font_path);

        edittext_edit = (LinearLayout) findViewById(R.id.edittext_edit);
        add_text = (ImageView) findViewById(R.id.add_text);
        edit_textsize = (ImageView) findViewById(R.id.edit_textsize);
        edit_textstyle = (ImageView) findViewById(R.id.edit_textstyle);
        edit_textshadow = (ImageView) findViewById(R.id.edit_textshadow);
        edit_textcolor = (ImageView) findViewById(R.id.edit_textcolor);
        text_rel = (RelativeLayout) findViewById(R.id.text_rel);
        edit_textok = (ImageView) findViewById(R.id.edit_textok);
        edit_textok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_rel.setVisibility(View.GONE);
            }
        });
        rel_text_add_layout = (RelativeLayout) findViewById(R.id.edittext_rel_add);
        rel_text_size_layout = (RelativeLayout) findViewById(R.id.edittext_rel_size);
        rel_text_style_layout = (RelativeLayout) findViewById(R.id.edittext_rel_style);
        rel_text_shadow_layout = (RelativeLayout) findViewById(R.id.edittext_rel_shadow);
        rel_text_color_layout = (RelativeLayout) findViewById(R.id.edittext_rel_color);

        rel_text_edit_size_layout = (RelativeLayout) findViewById(R.id.edittext_inner_rel_size);
        rel_text_edit_style_layout = (RelativeLayout) findViewById(R.id.edittext_inner_rel_style);
        rel_text_edit_shadow_layout = (RelativeLayout) findViewById(R.id.edittext_inner_rel_shadow);

        // One input dialog serves all bubbles: onClick in addBubble binds it to the tapped bubble
        // before showing it, and the callback writes the text back to the view it is given.
        mBubbleInputDialog = new NAroBubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new NAroBubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String content) {
                GolaBubbleTextView tv = (GolaBubbleTextView) v;
                tv.setText(content);
            }
        });

        rel_style_dialog_close = (RelativeLayout) findViewById(R.id.font_style_rel_close);
        img_style_dialog_close = (ImageView) findViewById(R.id.font_style_rel_closeeee);
        list_font_style = (ListView) findViewById(R.id.font_style_list);

        FillFonts();

        list_font_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (mCurrentEditTextView != null) {
                        // The list shows font 1 as "Default", so the asset path is built from the
                        // entry's number as FillFonts builds it, not from its label.
                        String typeface_path = PhotoFrameApp.font_folder.trim() + PhotoFrameApp.font_prefix.trim() + (position + 1) + PhotoFrameApp.font_suffix.trim();
                        mCurrentEditTextView.setTextTypeface(typeface_path);
                    } else {
                        RatingApp.showSuperToast(EditorActivity.this, "Please add text first...");
                    }
            }
        });

        rel_style_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_style_layout.setVisibility(View.GONE);
            }
        });

        img_style_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_style_layout.setVisibility(View.GONE);
            }
        });

        rel_size_dialog_close = (RelativeLayout) findViewById(R.id.font_size_rel_close);
        img_size_dialog_close = (ImageView) findViewById(R.id.font_size_rel_closeeee);
        seek_font_size = (SeekBar) findViewById(R.id.font_size_seek_size);

        // Only an initial position; it is not read from the current text view, so it can differ
        // from that view's actual size.
        seek_font_size.setProgress(60);
        seek_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only warns; while no text exists, onProgressChanged has already skipped the
                    // change.
                    if (mCurrentEditTextView == null) {
                        RatingApp.showSuperToast(EditorActivity.this, "Please add text first...");
                    }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 20 is ignored, so the text keeps its last size of at least 20.
                // Example: dragging from 60 down to 12 changes the size until progress drops under
                // 20, then stops.
                if (progress >= 20) {
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setFontSize(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        rel_size_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_size_layout.setVisibility(View.GONE);
            }
        });

        img_size_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_size_layout.setVisibility(View.GONE);
            }
        });

        rel_shadow_dialog_close = (RelativeLayout) findViewById(R.id.font_shadow_rel_close);
        img_shadow_dialog_close = (ImageView) findViewById(R.id.font_shadow_rel_closeeee);
        seek_font_shadow_radius = (SeekBar) findViewById(R.id.font_shadow_seekRadius);
        seek_font_shadow_x = (SeekBar) findViewById(R.id.font_shadow_seekX);
        seek_font_shadow_y = (SeekBar) findViewById(R.id.font_shadow_seekY);

        // All three shadow bars start at 1 and pass their raw progress straight to the current
        // text view.
        seek_font_shadow_radius.setProgress(1);
        seek_font_shadow_x.setProgress(1);
        seek_font_shadow_y.setProgress(1);

        seek_font_shadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCurrentEditTextView == null) {
                    RatingApp.showSuperToast(EditorActivity.this, "Please add text first...");
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mCurrentEditTextView != null)
                    mCurrentEditTextView.setShadowRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        seek_font_shadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCurrentEditTextView == null) {
                    RatingApp.showSuperToast(EditorActivity.this, "Please add text first...");
                }
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mCurrentEditTextView != null)
                    mCurrentEditTextView.setShadowX(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        seek_font_shadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCurrentEditTextView == null) {
                    RatingApp.showSuperToast(EditorActivity.this, "Please add text first...");
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mCurrentEditTextView != null)
                    mCurrentEditTextView.setShadowY(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        rel_shadow_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_shadow_layout.setVisibility(View.GONE);
            }
        });

        img_shadow_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_text_edit_shadow_layout.setVisibility(View.GONE);
            }
        });

        // Each tap adds a new bubble rather than editing the current one.
        rel_text_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBubble();
            }
        });

        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBubble();
            }
        });

        rel_text_size_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SizeProcess();
            }
        });

        edit_textsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SizeProcess();
            }
        });

        rel_text_style_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StyleProcess();
            }
        });

        edit_textstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StyleProcess();
            }
        });

        rel_text_shadow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShadowProcess();
            }
        });

        edit_textshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShadowProcess();
            }
        });

        rel_text_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // changeTextEntityColor calls the current text view without its own null check, so
                // both the layout and its icon check here first.
                if (mCurrentEditTextView != null) {
                    changeTextEntityColor();
                } else {
                    RatingApp.showSuperToast(EditorActivity.this, "Please First click Edit Button ");
                }
            }
        });

        edit_textcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentEditTextView != null) {
                    changeTextEntityColor();
                } else {
                    RatingApp.showSuperToast(EditorActivity.this, "Please First click Edit Button ");
                }
            }
        });
    }

    NAroBubbleInputDialog mBubbleInputDialog;
    /**
     * Last color chosen for any bubble; the picker opens at it next time, so it is shared by all
     * text views rather than kept per view.
     */
    int initialColor = Color.WHITE;

    /**
     * Callers check mCurrentEditTextView for null first; OK colors the current text view and
     * remembers the color, Cancel changes nothing.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(EditorActivity.this)
                .setTitle("Select Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        mCurrentEditTextView.setTextColor(selectedColor);
                        initialColor = selectedColor;
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Loads fonts 1 to total_font from assets as folder + prefix + number + suffix; entry 1 is
     * labelled Default and the others by file name without the folder, e.g. with prefix f_, suffix
     * .ttf and total_font 3 the rows read Default, f_2.ttf, f_3.ttf. Typeface.createFromAsset
     * throws on a missing asset and nothing here catches it, so every numbered file must exist.
     */
    protected void FillFonts() {
        array_fonts.clear();
        for (int i = 1; i <= PhotoFrameApp.total_font; i++) {
            fonts_data = new AppTypeFace();
            if (i == 1) {
                String font_n = PhotoFrameApp.font_folder.trim() + PhotoFrameApp.font_prefix.trim() +  i + PhotoFrameApp.font_suffix.trim();
                fonts_data.typeface = Typeface.createFromAsset(getAssets(),font_n);
                fonts_data.font_name = "Default";
            } else {
                String font_name = PhotoFrameApp.font_prefix.trim() + i + PhotoFrameApp.font_suffix.trim();
                String font_n =  PhotoFrameApp.font_folder.trim() + PhotoFrameApp.font_prefix.trim() + i + PhotoFrameApp.font_suffix.trim();
                fonts_data.typeface = Typeface.createFromAsset(getAssets(),font_n);
                fonts_data.font_name = font_name;
            }
            array_fonts.add(fonts_data);
        }
        // A new adapter is set on every call, so the list shows the array_fonts just refilled.
        AppTypeFaceAdapter ad = new AppTypeFaceAdapter(EditorActivity.this, R.layout.row_item, array_fonts);
        list_font_style.setAdapter(ad);
        list_font_style.setItemsCanFocus(false);
    }

    /**
     * Closes the style and shadow panels, then toggles the size panel; bringToFront raises it
     * above its siblings when it opens.
     */
    protected void SizeProcess() {
        rel_text_edit_shadow_layout.setVisibility(View.GONE);
        rel_text_edit_style_layout.setVisibility(View.GONE);
        if(rel_text_edit_size_layout.getVisibility() == View.VISIBLE){
            rel_text_edit_size_layout.setVisibility(View.GONE);
        }else{
            rel_text_edit_size_layout.setVisibility(View.VISIBLE);
            rel_text_edit_size_layout.bringToFront();
        }
    }

    /**
     * Closes the size and shadow panels, then toggles the style panel, raising it above its
     * siblings when it opens.
     */
    protected void StyleProcess() {
        rel_text_edit_shadow_layout.setVisibility(View.GONE);
        rel_text_edit_size_layout.setVisibility(View.GONE);
        if(rel_text_edit_style_layout.getVisibility() == View.VISIBLE){
            rel_text_edit_style_layout.setVisibility(View.GONE);
        }else{
            rel_text_edit_style_layout.setVisibility(View.VISIBLE);
            rel_text_edit_style_layout.bringToFront();
        }
    }

    /**
     * Closes the style and size panels, then toggles the shadow panel, raising it above its
     * siblings when it opens.
     */
    protected void ShadowProcess() {
        rel_text_edit_style_layout.setVisibility(View.GONE);
        rel_text_edit_size_layout.setVisibility(View.GONE);
        if(rel_text_edit_shadow_layout.getVisibility() == View.VISIBLE){
            rel_text_edit_shadow_layout.setVisibility(View.GONE);
        }else{
            rel_text_edit_shadow_layout.setVisibility(View.VISIBLE);
            rel_text_edit_shadow_layout.bringToFront();
        }
    }

    /**
     * Adds a white text bubble covering frame_lay_editor, records it in mViews and makes it the
     * current text view, so the text tools act on it at once. Exceptions are printed and
     * swallowed.
     */
    protected void addBubble() {
        try{
            final GolaBubbleTextView bubbleTextView = new GolaBubbleTextView(this, Color.WHITE, 0L);
            bubbleTextView.setImageResource(R.drawable.efaerf);
            bubbleTextView.setOperationListener(new GolaBubbleTextView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    EditorActivity.this.mViews.remove(bubbleTextView);
                    EditorActivity.this.frame_lay_editor.removeView(bubbleTextView);
                }

                @Override
                public void onEdit(GolaBubbleTextView gaBubbleTextView) {
                    if(EditorActivity.this.mCurrentView!= null)
                        EditorActivity.this.mCurrentView.setInEdit(false);
                    // mCurrentEditTextView cannot be null here: the bubble sending this event was
                    // made current when it was added.
                    EditorActivity.this.mCurrentEditTextView.setInEdit(false);
                    mCurrentEditTextView = gaBubbleTextView;
                    EditorActivity.this.mCurrentEditTextView.setInEdit(true);
                }

                // Tapping a bubble opens the shared input dialog bound to that bubble.
                public void onClick(GolaBubbleTextView gaBubbleTextView) {
                    EditorActivity.this.mBubbleInputDialog.setBubbleTextView(gaBubbleTextView);
                    EditorActivity.this.mBubbleInputDialog.show();
                }

                // Moves the bubble to the end of mViews; only the list changes, not the child
                // order of frame_lay_editor. Example: [A, B, C] with onTop(A) becomes [B, C, A]; a
                // view already last is left as it is.
                public void onTop(GolaBubbleTextView gaBubbleTextView) {
                    int index = EditorActivity.this.mViews.indexOf(gaBubbleTextView);
                    if (index != EditorActivity.this.mViews.size() - 1) {
                        EditorActivity.this.mViews.add(EditorActivity.this.mViews.remove(index));
                    }
                }
            });
            RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            frame_lay_editor.addView(bubbleTextView, params);
            mViews.add(bubbleTextView);
            setCurrentEdit(bubbleTextView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   /**
    * Takes only the previous sticker out of edit mode; a text bubble keeps its edit mode, and
    * mCurrentEditTextView still points at it for the text tools.
    */
   private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Takes both the current sticker and the current text view out of edit mode before making this
     * bubble current; mCurrentView keeps its value, just out of edit mode.
     */
    private void setCurrentEdit(GolaBubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if(mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Wraps a loaded sticker bitmap in a StickerView the size of the canvas, appends it after the
     * existing children so it draws above them, records it in mViews and makes it current.
     */
    private void addStickerView(Bitmap sticker_bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(sticker_bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                EditorActivity.this.mViews.remove(stickerView);
                EditorActivity.this.frame_lay_editor.removeView(stickerView);
            }

            public void onEdit(StickerView stickerView) {
                if (EditorActivity.this.mCurrentEditTextView!= null)
                    EditorActivity.this.mCurrentEditTextView.setInEdit(false);
                // mCurrentView cannot be null here, because addStickerView makes each new sticker
                // current before it can report an edit.
                EditorActivity.this.mCurrentView.setInEdit(false);
                EditorActivity.this.mCurrentView = stickerView;
                EditorActivity.this.mCurrentView.setInEdit(true);
            }

            public void onTop(StickerView stickerView) {
                int position = EditorActivity.this.mViews.indexOf(stickerView);
                if (position != EditorActivity.this.mViews.size() - 1) {
                    EditorActivity.this.mViews.add(EditorActivity.this.mViews.remove(position));
                }
            }
        });
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        frame_lay_editor.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
}
