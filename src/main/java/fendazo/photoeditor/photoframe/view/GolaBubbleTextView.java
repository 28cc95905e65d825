/*
 * Builds a text bubble on top of StickerView. The base draws the bubble bitmap through its matrix,
 * and onDraw then draws the text through the same matrix, so the text moves, scales and turns with
 * the bubble. The text's style lives in one Paint, and each setter changes it and redraws. The
 * base's delete and select hooks are overridden to call this class's own listener, and
 * onTouchEvent adds a tap callback.
 */
package fendazo.photoeditor.photoframe.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * A text bubble: the bubble image with its text over it, in the text's size, font, shadow and
 * colour. It moves, scales, turns and is deleted as a sticker is; a tap on the selected bubble
 * asks for its text.
 */
public class GolaBubbleTextView extends StickerView {

    /**
     * Carries the base listener's calls plus onClick, which is called for a tap on a bubble that
     * is already selected.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(GolaBubbleTextView gaBubbleTextView);

        void onClick(GolaBubbleTextView gaBubbleTextView);

        void onTop(GolaBubbleTextView gaBubbleTextView);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "Text";
    private int shadowRadius, shadowX, shadowY;
    private OperationListener operationListener;

    public GolaBubbleTextView(Context context, int textColor, long id) {
        super(context);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text sizes are in pixels, so 60 is the same on every screen density.
        textPaint.setTextSize(60);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setImageResource(int resId) {
        // The resource goes through setBitmap so that the sticker matrix draws and centres it, in
        // place of ImageView's own image.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextTypeface(String assetPath) {
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        invalidate();
    }

    public void setFontSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        setShadow();
    }

    public void setShadowX(int x) {
        shadowX = x;
        setShadow();
    }

    public void setShadowY(int y) {
        shadowY = y;
        setShadow();
    }

    /**
     * Each shadow setter applies all three values again; a radius of 0 takes the shadow layer
     * away.
     */
    private void setShadow() {
        textPaint.setShadowLayer(shadowRadius, shadowX, shadowY, Color.BLACK);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        // The text is laid out in bitmap coordinates, and this matrix places it on the screen.
        canvas.concat(matrix);
        // The baseline (height minus ascent minus descent) over 2 centres the text vertically. For
        // a height of 200, ascent -56 and descent 14, that is (200 + 56 - 14) / 2 = 121.
        canvas.drawText(text, mBitmap.getWidth() / 2f, (mBitmap.getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
        canvas.restore();
    }

    @Override
    protected void deleteClick() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void select() {
        // A touch on the bubble selects it and then brings it to the top, in that order.
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap must be checked before super, because the base's ACTION_UP branch sets the mode
        // to NONE, and after that isTap would be false.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isTap() && operationListener != null) {
            operationListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }
}
