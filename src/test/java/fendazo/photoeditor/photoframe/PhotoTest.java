/*
 * Runs the photo pick end to end on a 1080 by 1920 dp mdpi screen, so the editor square is 1080
 * px. The add-photo button asks for write storage permission, and a grant starts
 * CropImageActivity, which then asks for content of its own. The test answers that request with a
 * file and passes the cropper's result back to the editor. The editor scales the picture so its
 * longer side equals the square's side, keeping the aspect ratio, and stores it in both
 * editor_img_main and PhotoFrameApp.originalbitmap.
 */
package fendazo.photoeditor.photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The photo is picked through the cropper replacement and resized to the screen square. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class PhotoTest {

    /**
     * A fresh editor for each test, because JUnit creates a new instance for each test method.
     */
    private final EditorActivity editor = Editor.launch();

    // taps the add-photo button, answers the permission and, when granted, hands the picker a file
    private void pick(boolean grant, File picture) {
        editor.img_add_2.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Cleared so that the next started activity read below is one started by the permission
        // answer, not anything queued at launch.
        shadowOf(editor).clearNextStartedActivities();
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        Intent crop = shadowOf(editor).getNextStartedActivity();
        if (!grant) {
            // When permission is denied, no activity must be started.
            assertNull(crop);
            return;
        }
        // The cropper activity really runs from the crop intent, and it starts its own
        // ACTION_GET_CONTENT pick.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent get = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // Answers the cropper's pick with the file's uri. The next line then forwards the
        // cropper's final result code and data to the editor, as the system does for
        // startActivityForResult.
        shadowOf(cropper).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * Writes a blank JPEG of the given size into the app's cache directory.
     */
    private static File Jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.editor_img_main.getDrawable()).getBitmap();
    }

    @Test
    public void picksResizesAndReplacesThePhoto() throws Exception {
        pick(true, Jpeg(1600, 1200));
        // 1600x1200 scales by 1080/1600 = 0.675, giving 1080x810.
        assertEquals(1080, shown().getWidth());
        assertEquals(810, shown().getHeight());
        assertSame(PhotoFrameApp.originalbitmap, shown());

        pick(true, Jpeg(600, 900));
        // 600x900 scales up by 1080/900 = 1.2, giving 720x1080, because the longer side is what
        // fits the square.
        assertEquals(720, shown().getWidth());
        assertEquals(1080, shown().getHeight());

        // a file that is not a picture: the cropper reports an error and the photo stays
        File text = File.createTempFile("note", ".txt");
        new FileOutputStream(text).write("not a picture".getBytes());
        Bitmap before = shown();
        pick(true, text);
        assertSame(before, shown());
        assertSame(before, PhotoFrameApp.originalbitmap);
    }

    @Test
    public void deniedPermissionOpensNothing() {
        // The null file is never read, since the denied branch returns first.
        pick(false, null);
        assertNull(PhotoFrameApp.originalbitmap);
    }

    @Test
    public void unreadableCropLeavesNoPhoto() {
        // the resize returns null when the cropped file can't be read
        Intent result = new Intent().setData(Uri.fromFile(new File("/no/such/file.jpg")));
        // The result goes straight to onActivityResult with the cropper's request code, skipping
        // the cropper entirely.
        editor.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, result);
        assertNull(PhotoFrameApp.originalbitmap);
        // The image view still holds a BitmapDrawable, but its bitmap is null.
        assertNull(shown());
    }
}
