/*
 * Starts the editor with the app's static photo and frame cleared, and then drives Robolectric's
 * main looper and sends synthetic touches for the other tests. Tests call launch first. Posted
 * main-thread work runs when idle is called, and idleUntil keeps idling until a test's condition
 * holds.
 */
package fendazo.photoeditor.photoframe;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the editor from the launcher on a fresh install, idles, touches. */
final class Editor {

    static EditorActivity launch() {
        // the app's shared state starts as on a fresh install
        PhotoFrameApp.originalbitmap = null;
        // These fields are static, so without this reset a previous test's photo or frame could
        // carry into this one.
        PhotoFrameApp.selected_frame_path = "";
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent hands the activity the same intent it would receive when opened from
        // the home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // when it returns.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, launch).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // idles the main looper until the condition holds, for ten seconds at most
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            // The short sleep gives other threads time to post their results before the next idle.
            // If the deadline passes, fail throws an AssertionError.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with both times set to now. obtain hands out a pooled event, so
        // it is recycled after dispatch. The return value tells whether any view consumed it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The drag goes through one midpoint before the end point. A drag from (100,100) to
        // (140,130) passes (120,115).
        touch(view, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }
}
