package fendazo.photoeditor.photoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A sticker on the editor square. The view fills the square and draws its bitmap through a
 * matrix, first centred. In edit it draws a border, a delete handle on the top left corner and a
 * scale-and-turn handle on the bottom right one. A touch outside the sticker is not taken, so the
 * views below get it.
 */
public class StickerView extends ImageView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, TURN = 2;

    protected Bitmap mBitmap;
    protected final Matrix matrix = new Matrix();
    private boolean centred, isInEdit, wasInEdit, moved;
    private int mode = NONE;
    private float downX, downY, lastX, lastY;
    private final float handleRadius, touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        centred = false;
        centre();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // Puts the bitmap in the middle of the view, no wider than half of it, once the view has a size.
    private void centre() {
        if (centred || mBitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min(1f, getWidth() / 2f / mBitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        centred = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centre();
    }

    // the bitmap's corners in the view: top left, top right, bottom right, bottom left
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        centre();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                if (isInEdit && near(x, y, p[0], p[1])) {
                    deleteClick();
                    return true;
                }
                if (isInEdit && near(x, y, p[4], p[5])) {
                    mode = TURN;
                } else if (inside(x, y)) {
                    mode = MOVE;
                    wasInEdit = isInEdit;
                    moved = false;
                    select();
                } else {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                } else if (mode == TURN) {
                    float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    float scale = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(lastX - c[0], lastY - c[1]));
                    float turn = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                    matrix.postScale(scale, scale, c[0], c[1]);
                    matrix.postRotate(turn, c[0], c[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = NONE;
                return true;
        }
    }

    protected void deleteClick() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    // a touch on the sticker selects it and brings it to the top
    protected void select() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    // whether the touch going on is a tap, without a move, on a sticker that was already selected
    protected boolean isTap() {
        return mode == MOVE && wasInEdit && !moved;
    }
}
