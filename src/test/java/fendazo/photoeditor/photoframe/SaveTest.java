/*
 * Checks saving. img_save asks through a yes/no dialog, and yes writes the editing square as a
 * JPEG into a folder named after the app on external storage. The file name is PhotoFrame_
 * followed by eight digits, an underscore and six digits. After saving, the app shows a toast and
 * starts FinalActivity, whose share button sends the same file through a chooser. Without storage
 * permissions, a denial toast and an alert appear and nothing is written.
 */
package fendazo.photoeditor.photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor square saved as a JPEG and shared. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private final EditorActivity editor = Editor.launch();

    /**
     * Lists only the .jpg files in the app's folder on external storage.
     */
    static File[] Saved(Activity activity) {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        return folder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
    }

    /**
     * Clicks yes or no on the latest dialog, which uses the dialog_clear_btn ids, and then idles
     * so the work started by the click runs.
     */
    static void Save(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.dialog_clear_btn_yes : R.id.dialog_clear_btn_no).performClick();
        Editor.idle();
    }

    @Test
    public void savesTheSquareAndSharesIt() throws Exception {
        // Granted up front, so img_save goes straight to the save dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.add_text.performClick();
        editor.img_save.performClick();
        Save(false);
        // Answering no writes nothing.
        assertEquals(0, Saved(editor).length);

        editor.img_save.performClick();
        Save(true);
        File[] saved = Saved(editor);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("PhotoFrame_\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the square's pixel size.
        assertEquals(editor.frame_lay_editor.getWidth(), picture.getWidth());
        assertEquals(editor.frame_lay_editor.getHeight(), picture.getHeight());
        assertEquals("Image Saved successfully to SD Card...", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        FinalActivity share = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        // FinalActivity shows a bitmap with the same width as the saved file.
        assertEquals(picture.getWidth(), ((BitmapDrawable) share.final_img.getDrawable()).getBitmap().getWidth());
        share.final_share.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent's stream uri
        // points at the saved file's path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(saved[0].getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // the name changes from second to second
        Thread.sleep(1100);
        editor.img_save.performClick();
        Save(true);
        // Two files exist, because the second save, more than a second later, got a different name
        // instead of overwriting the first.
        assertEquals(2, Saved(editor).length);
    }

    @Test
    public void deniedPermissionsSaveNothing() {
        // With no permissions granted, the toast lists the denied permissions starting with write
        // storage, and an alert dialog is shown.
        editor.img_save.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied\n[" + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, Saved(editor).length);
    }
}
