/*
 * Shows the picture whose path is in PhotoFrameApp.saved_image_path and shares that same file. The
 * path must be set before this activity starts, since it is read only once, in onCreate. The share
 * button sends the file as a JPEG stream through a chooser.
 */
package fendazo.photoeditor.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/** Shows the picture just saved and shares it. */
public class FinalActivity extends Activity {

    ImageView final_img;
    Button final_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        final_img = (ImageView) findViewById(R.id.final_img);
        final_share = (Button) findViewById(R.id.final_share);
        // decodeFile returns null for a file it cannot read, and then the view stays empty.
        final_img.setImageBitmap(BitmapFactory.decodeFile(PhotoFrameApp.saved_image_path));
        final_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PhotoFrameApp.saved_image_path)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
