package us.RENVEZO.BodyScanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A movable sticker over the photo: a finger drags it over its parent. While its controls are
 * visible a frame is drawn around it; they must be hidden before the parent is saved.
 */
public class StickerView extends ImageView {
    private final Paint frame = new Paint();
    private boolean controlsVisible = true;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
        frame.setColor(Color.WHITE);
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controlsVisible) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, as the view itself moves under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
