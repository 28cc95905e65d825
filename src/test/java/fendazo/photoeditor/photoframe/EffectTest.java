/*
 * Checks the effect panel. Once a photo is placed in PhotoFrameApp.originalbitmap, opening the
 * panel fills llHsList with 18 entries: Original followed by 17 named filters. Clicking a filter
 * shows a new bitmap of the same size, and Original shows the original object again. The entries
 * appear asynchronously, so the test polls with idleUntil until all 18 are present.
 */
package fendazo.photoeditor.photoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** The effect strip and its filters, applied to the original photo. */
@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    @Test
    public void appliesFiltersToTheOriginal() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        final EditorActivity editor = Editor.launch();
        // Set after launch, because launch resets originalbitmap to null.
        PhotoFrameApp.originalbitmap = photo;
        editor.rel_effect.performClick();
        assertEquals(View.VISIBLE, editor.effect_lay.getVisibility());
        Editor.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return editor.llHsList.getChildCount() == 18;
            }
        });
        String[] names = new String[18];
        for (int i = 0; i < 18; i++) {
            names[i] = ((TextView) editor.llHsList.getChildAt(i).findViewById(R.id.tvEffectName)).getText().toString();
        }
        assertEquals("Original", names[0]);
        assertEquals("1977", names[1]);
        assertEquals("Lomo", names[8]);
        assertEquals("Xp roll", names[17]);

        editor.llHsList.getChildAt(8).findViewById(R.id.llThumb).performClick();
        // filterIndex is the list position minus one, since Original is position 0: child 8 gives
        // 7 and child 16 gives 15.
        assertEquals(7, EditorActivity.filterIndex);
        Bitmap lomo = shown(editor);
        // The filtered result is a different bitmap that keeps the photo's 320x240 size.
        assertNotSame(photo, lomo);
        assertEquals(320, lomo.getWidth());
        assertEquals(240, lomo.getHeight());

        editor.llHsList.getChildAt(16).findViewById(R.id.llThumb).performClick();
        assertEquals(15, EditorActivity.filterIndex);
        assertNotSame(lomo, shown(editor));

        editor.llHsList.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        // Original must show the very same bitmap object, not a filtered copy.
        assertSame(photo, shown(editor));

        editor.edit_effctok.performClick();
        assertEquals(View.GONE, editor.effect_lay.getVisibility());
        editor.rel_effect.performClick();
        Editor.idle();
        assertEquals(View.VISIBLE, editor.effect_lay.getVisibility());
        // Reopening the panel after OK must not add the entries again, so the count stays 18.
        assertEquals(18, editor.llHsList.getChildCount());
    }

    private static Bitmap shown(EditorActivity editor) {
        return ((BitmapDrawable) editor.editor_img_main.getDrawable()).getBitmap();
    }
}
