/*
 * Exercises text bubbles. Before any bubble exists, the text panel's controls only show toasts.
 * add_text puts a GolaBubbleTextView into the editor square in edit mode, and tapping it opens
 * mBubbleInputDialog for its text. Sliders, the font list and the colour picker then set size,
 * typeface, shadow and colour on the bubble's private textPaint, which is read through
 * ReflectionHelpers. A second test drives a standalone bubble's touch handling and records which
 * OperationListener callbacks fire, and in what order.
 */
package fendazo.photoeditor.photoframe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fendazo.photoeditor.photoframe.view.GolaBubbleTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Text bubbles added, typed and styled from the text panel. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private final EditorActivity editor = Editor.launch();

    private static Paint paint(GolaBubbleTextView bubble) {
        return getField(bubble, "textPaint");
    }

    /**
     * setProgress alone reports only a progress change, so onStopTrackingTouch is called by hand
     * through the shadow's listener, as a finished drag would do.
     */
    private void slide(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void addsTypesAndStylesBubbles() {
        editor.rel_add_text.performClick();
        assertEquals(View.VISIBLE, editor.text_rel.getVisibility());
        // With no bubble yet, a size change only shows a toast.
        slide(editor.seek_font_size, 30);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
        editor.edit_textcolor.performClick();
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());

        editor.add_text.performClick();
        Editor.idle();
        // mCurrentEditTextView holds the bubble that was just added.
        GolaBubbleTextView bubble = editor.mCurrentEditTextView;
        assertSame(editor.frame_lay_editor, bubble.getParent());
        assertTrue((Boolean) getField(bubble, "isInEdit"));

        // a tap on the selected bubble asks for its text
        float centre = editor.frame_lay_editor.getWidth() / 2f;
        Editor.touch(editor.frame_lay_editor, MotionEvent.ACTION_DOWN, centre, centre);
        Editor.touch(editor.frame_lay_editor, MotionEvent.ACTION_UP, centre, centre);
        assertTrue(editor.mBubbleInputDialog.isShowing());
        // The input dialog's content view holds the text field at child 0 and the confirm button
        // at child 1. The button sets the typed text on the bubble and closes the dialog.
        ViewGroup input = (ViewGroup) ((ViewGroup) editor.mBubbleInputDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) input.getChildAt(0)).setText("Hello");
        input.getChildAt(1).performClick();
        assertFalse(editor.mBubbleInputDialog.isShowing());
        assertEquals("Hello", bubble.getText());

        slide(editor.seek_font_size, 45);
        // The slider value becomes the paint's text size unchanged, so 45 gives 45.
        assertEquals(45, paint(bubble).getTextSize(), 0.01);
        editor.edit_textstyle.performClick();
        Object before = paint(bubble).getTypeface();
        // The view passed is null, so only the position reaches the list's listener.
        editor.list_font_style.performItemClick(null, 2, 2);
        assertNotSame(before, paint(bubble).getTypeface());
        // the first entry, listed as "Default", is font 1
        editor.list_font_style.performItemClick(null, 0, 0);
        assertNotSame(before, paint(bubble).getTypeface());
        slide(editor.seek_font_shadow_radius, 5);
        slide(editor.seek_font_shadow_x, 3);
        slide(editor.seek_font_shadow_y, 4);
        // Each shadow slider sets one shadow-layer value directly: radius 5, dx 3 and dy 4.
        assertEquals(5, paint(bubble).getShadowLayerRadius(), 0.01);
        assertEquals(3, paint(bubble).getShadowLayerDx(), 0.01);
        assertEquals(4, paint(bubble).getShadowLayerDy(), 0.01);

        editor.edit_textcolor.performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the first hue of the row is red
        ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).getChildAt(0).performClick();
        // OK passes the chosen colour to the app, which sets it on the bubble's paint.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertEquals(Color.RED, paint(bubble).getColor());

        editor.add_text.performClick();
        Editor.idle();
        // Adding a second bubble takes edit mode away from the first.
        assertFalse((Boolean) getField(bubble, "isInEdit"));
        GolaBubbleTextView second = editor.mCurrentEditTextView;
        assertNotSame(bubble, second);
        // the 300x150 bubble is shown 160 wide in the middle of the 320 px square: its delete handle
        Editor.touch(editor.frame_lay_editor, MotionEvent.ACTION_DOWN, 80, 120);
        // An ACTION_DOWN on the delete handle alone removes the second bubble from the square and
        // from mViews, leaving the first one.
        assertEquals(-1, editor.frame_lay_editor.indexOfChild(second));
        assertEquals(1, ((List<?>) getField(editor, "mViews")).size());
    }

    @Test
    public void bubbleTouchRules() {
        final List<String> calls = new ArrayList<String>();
        // A bubble built outside the activity's own flow, so its callbacks can be caught. The -1
        // layout params make it fill the square.
        GolaBubbleTextView bubble = new GolaBubbleTextView(editor, -1, 0L);
        bubble.setImageResource(R.drawable.efaerf);
        bubble.setOperationListener(new GolaBubbleTextView.OperationListener() {
            public void onDeleteClick() {
                calls.add("delete");
            }

            public void onEdit(GolaBubbleTextView gaBubbleTextView) {
                calls.add("edit");
            }

            public void onClick(GolaBubbleTextView gaBubbleTextView) {
                calls.add("click");
            }

            public void onTop(GolaBubbleTextView gaBubbleTextView) {
                calls.add("top");
            }
        });
        editor.frame_lay_editor.addView(bubble, new ViewGroup.LayoutParams(-1, -1));
        Editor.idle();

        Editor.touch(bubble, MotionEvent.ACTION_DOWN, 160, 160);
        Editor.touch(bubble, MotionEvent.ACTION_UP, 160, 160);
        // A tap on a bubble that is not in edit mode reports edit and then top, but no click.
        assertEquals("[edit, top]", calls.toString());
        calls.clear();
        bubble.setInEdit(true);
        Editor.touch(bubble, MotionEvent.ACTION_DOWN, 160, 160);
        Editor.touch(bubble, MotionEvent.ACTION_UP, 160, 160);
        // Once the bubble is in edit mode, the same tap also reports click, after edit and top.
        assertEquals("[edit, top, click]", calls.toString());
        calls.clear();
        Editor.touch(bubble, MotionEvent.ACTION_DOWN, 80, 120);
        // (80,120) is the delete handle, as in the first test, and only delete is reported.
        assertEquals("[delete]", calls.toString());
        // (10,10) is off the bubble and its handles, so the bubble does not consume the event.
        assertFalse(Editor.touch(bubble, MotionEvent.ACTION_DOWN, 10, 10));
    }
}
