/*
 * Drives the frame and sticker dialogs on a freshly launched editor: each dialog opens from a
 * button, its GridView must list three items, and picking one closes it. Frame picks set
 * PhotoFrameApp.selected_frame_path and position, and load a drawable into img_frame. Sticker
 * picks add a StickerView to frame_lay_editor and to the activity's private mViews list. Sticker
 * geometry is read from each sticker's private matrix through ReflectionHelpers, so the test
 * depends on those field names and on a 320 px square editor.
 */
package fendazo.photoeditor.photoframe;

import android.app.Dialog;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import fendazo.photoeditor.photoframe.view.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Frames and stickers picked from their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FrameStickerTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own freshly
     * launched editor.
     */
    private final EditorActivity editor = Editor.launch();

    private GridView open(View button, int items) {
        button.performClick();
        // The latest dialog Robolectric recorded is the one this click opened. Frames and stickers
        // both use the dialog_frames_grid id for their grid.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.dialog_frames_grid);
        assertEquals(items, grid.getAdapter().getCount());
        return grid;
    }

    private void pick(GridView grid, int position) {
        // getView builds a fresh item view, and the id passed equals the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Editor.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void picksFramesOverThePhoto() throws Exception {
        // Position 1 maps to frame_2.png, and at 267 position 2 maps to frame_3.png, so each file
        // number is the position plus one.
        pick(open(editor.rel_frames, 3), 1);
        assertEquals("file:///android_asset/frames/frame_2.png", PhotoFrameApp.selected_frame_path);
        // The frame image arrives asynchronously, so poll until img_frame has a drawable.
        Editor.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return editor.img_frame.getDrawable() != null;
            }
        });
        final Object second = editor.img_frame.getDrawable();

        // img_frames opens the same three-frame dialog as rel_frames.
        pick(open(editor.img_frames, 3), 2);
        assertEquals(2, PhotoFrameApp.selected_frame_position);
        assertEquals("file:///android_asset/frames/frame_3.png", PhotoFrameApp.selected_frame_path);
        Editor.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // != compares identity, so this waits for a new drawable object rather than an
                // equal one.
                return editor.img_frame.getDrawable() != second;
            }
        });

        open(editor.rel_frames, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_frames_btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the dialog and keeps the last picked frame path.
        assertEquals("file:///android_asset/frames/frame_3.png", PhotoFrameApp.selected_frame_path);
    }

    /**
     * The new sticker is found by waiting for the child count to grow and then reading index
     * before, the old count. This expects the view to be appended at the end of frame_lay_editor.
     */
    private StickerView addSticker(int position) throws Exception {
        final int before = editor.frame_lay_editor.getChildCount();
        pick(open(editor.sticker_relativ, 3), position);
        Editor.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return editor.frame_lay_editor.getChildCount() > before;
            }
        });
        return (StickerView) editor.frame_lay_editor.getChildAt(before);
    }

    private static float[] corners(StickerView sticker) {
        // Maps the local points (0,0) and (100,100) through the sticker's matrix. For the 100 px
        // stickers these are the top-left and bottom-right corners, returned as x0, y0, x1, y1.
        float[] points = {0, 0, 100, 100};
        ((Matrix) getField(sticker, "matrix")).mapPoints(points);
        return points;
    }

    @Test
    public void addsSelectsMovesTurnsAndDeletesStickers() throws Exception {
        // This is the activity's live list, so later asserts see its changes.
        List<View> views = getField(editor, "mViews");
        StickerView first = addSticker(0);
        // A new sticker starts selected, and adding another deselects the first.
        assertTrue((Boolean) getField(first, "isInEdit"));
        StickerView second = addSticker(1);
        assertFalse((Boolean) getField(first, "isInEdit"));
        assertSame(second, views.get(1));
        // a sticker is not taken for the frame
        assertEquals("", PhotoFrameApp.selected_frame_path);
        Editor.idle();
        // both 100 px stickers start in the middle of the 320 px square
        assertEquals(110, corners(first)[0], 0.5);

        // move the second away; a touch outside a sticker falls through to the one below
        Editor.drag(editor.frame_lay_editor, 160, 160, 260, 260);
        // The drag starts at the centre, on the top sticker, and moves it by (100,100), so its
        // corner goes from 110 to 210.
        assertEquals(210, corners(second)[0], 0.5);
        // (160,160) is now outside the second sticker, which spans 210 to 310, so the first
        // sticker takes this drag. It moves by (-30,-20), taking its corner from (110,110) to
        // (80,90).
        Editor.drag(editor.frame_lay_editor, 160, 160, 130, 140);
        assertTrue((Boolean) getField(first, "isInEdit"));
        assertFalse((Boolean) getField(second, "isInEdit"));
        // Selecting a sticker moves it to the end of mViews, here index 1.
        assertSame(first, views.get(1));
        assertEquals(80, corners(first)[0], 0.5);
        assertEquals(90, corners(first)[1], 0.5);

        // the first's bottom right handle: twice as far from the centre is twice the size, turned a quarter
        Editor.drag(editor.frame_lay_editor, 180, 190, 30, 240);
        float[] turned = corners(first);
        // The top-left corner, at (-50,-50) from the centre, turns to (50,-50) and doubles to
        // (100,-100), which gives (230,40).
        assertEquals(230, turned[0], 0.5);
        assertEquals(40, turned[1], 0.5);
        assertEquals(30, turned[2], 0.5);
        assertEquals(240, turned[3], 0.5);

        // its delete handle
        Editor.touch(editor.frame_lay_editor, MotionEvent.ACTION_DOWN, turned[0], turned[1]);
        // The delete handle sits at the sticker's mapped top-left corner. A single ACTION_DOWN
        // there removes the view and its mViews entry.
        assertEquals(-1, editor.frame_lay_editor.indexOfChild(first));
        assertEquals(1, views.size());

        open(editor.sticker_relativ, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_frames_btn_cancel).performClick();
        Editor.idle();
        // Cancelling the sticker dialog adds nothing to mViews.
        assertEquals(1, views.size());
    }
}
