/*
 * Checks, through EditorActivity's public fields, that a launched editor lays out a square editing
 * area as wide as the display and stacks the frame above the photo. It also checks that a
 * one-finger drag moves the photo, that two fingers scale and rotate it through
 * MultiTouchListener, and that back finishes the activity. Each test starts a fresh editor with
 * Editor.launch.
 */
package fendazo.photoeditor.photoframe;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The editor opens from the launcher, the photo moves by touch, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void opensWithSquareAreaAndDragMovesPhoto() {
        EditorActivity editor = Editor.launch();
        assertTrue(editor.getApplication() instanceof PhotoFrameApp);
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        // The editing area must be square, with both sides equal to the display width.
        assertEquals(width, editor.frame_lay_editor.getWidth());
        assertEquals(width, editor.frame_lay_editor.getHeight());
        // the frame is drawn over the photo
        assertTrue(editor.frame_lay_editor.indexOfChild(editor.img_frame) > editor.frame_lay_editor.indexOfChild(editor.editor_img_main));
        assertEquals(View.VISIBLE, editor.img_save.getVisibility());
        assertEquals(View.GONE, editor.effect_lay.getVisibility());

        // A drag from (100,100) to (140,130) is 40 right and 30 down. The photo's translation must
        // follow by exactly that offset, within half a pixel.
        Editor.drag(editor.frame_lay_editor, 100, 100, 140, 130);
        assertEquals(40, editor.editor_img_main.getTranslationX(), 0.5);
        assertEquals(30, editor.editor_img_main.getTranslationY(), 0.5);
    }

    @Test
    public void twoFingersZoomAndTurnThePhoto() {
        EditorActivity editor = Editor.launch();
        View photo = editor.editor_img_main;
        MultiTouchListener listener = new MultiTouchListener();
        // Pointer 0 goes down at (100,100). With a count of 1, Fingers ignores the second point.
        listener.onTouch(photo, Fingers(MotionEvent.ACTION_DOWN, 1, 100, 100, 0, 0));
        // Pointer index 1 is packed into the action bits, as Android does for a second finger's
        // ACTION_POINTER_DOWN. The two fingers start 100 apart horizontally.
        listener.onTouch(photo, Fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 100, 200, 100));
        // the second finger goes twice as far away, a quarter turn round the first
        listener.onTouch(photo, Fingers(MotionEvent.ACTION_MOVE, 2, 100, 100, 100, 300));
        // The distance grows from 100 to 200, giving a scale of 2. The vector (100,0) becomes
        // (0,200), which is +90 degrees in screen coordinates with y pointing down.
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.5);
        // lifting a finger moves nothing
        listener.onTouch(photo, Fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 100, 100, 300));
        float x = photo.getTranslationX();
        listener.onTouch(photo, Fingers(MotionEvent.ACTION_MOVE, 1, 100, 100, 0, 0));
        assertEquals(x, photo.getTranslationX(), 0.01);
    }

    /**
     * Builds a multi-pointer event with pointer ids 0 and 1 at the given points: a count of 1 uses
     * only the first point, and 2 uses both. The fixed trailing values are meta state, button
     * state, x and y precision, device id, edge flags, source and flags. A count above 2 would run
     * past the two-entry at array.
     */
    private static MotionEvent Fingers(int action, int count, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] at = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backClosesTheEditor() {
        EditorActivity editor = Editor.launch();
        // Back pressed on a freshly launched editor, with no panel or dialog open, must set the
        // activity finishing.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
