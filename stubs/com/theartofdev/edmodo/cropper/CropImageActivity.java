package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image cropper replacement's activity: asks the system for a picture and writes it, whole
 * (this replacement has no crop window), as a JPEG file in the app's cache. It returns RESULT_OK
 * with that file's Uri, CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception when the picture
 * can't be read, and RESULT_CANCELED when nothing was picked.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap picture = BitmapFactory.decodeStream(in);
                in.close();
                if (picture == null) {
                    throw new IOException("Not a picture: " + data.getData());
                }
                File file = new File(getCacheDir(), "cropped.jpg");
                FileOutputStream out = new FileOutputStream(file);
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }
}
