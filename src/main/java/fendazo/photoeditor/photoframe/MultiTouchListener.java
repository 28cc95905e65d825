package fendazo.photoeditor.photoframe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers zoom and turn it. Positions are
 * read in the parent's coordinates, so the view's own movement doesn't feed back into them.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDistance, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int count = e.getPointerCount();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
            } else if (lastDistance > 0) {
                float scale = view.getScaleX() * distance(e) / lastDistance;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle(e) - lastAngle);
            }
        }
        // A finger put down or lifted starts a new gesture: the next move only records positions.
        lastCount = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? -1 : count;
        lastX = e.getX();
        lastY = e.getY();
        if (count > 1) {
            lastDistance = distance(e);
            lastAngle = angle(e);
        }
        e.recycle();
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
