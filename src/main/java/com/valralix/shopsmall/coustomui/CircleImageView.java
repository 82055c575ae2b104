/*
 * Clips the image to the largest circle centred in the view, then strokes a ring just inside that
 * circle's edge. The setters change the ring's paint and ask for a redraw, and onDraw rebuilds the
 * clip path from the current size on each pass.
 */
package com.valralix.shopsmall.coustomui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture inside the largest circle that fits the view, with an
 * optional ring around it.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path circle = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        border.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius, so a 200 by 120 view gets radius 60, centred at (100,
        // 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Restoring before the ring is drawn keeps the clip from applying to the ring or to any
        // later drawing on this canvas.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        // A new Paint has stroke width 0, so no ring is drawn until setBorderWidth is given a
        // positive width.
        if (border.getStrokeWidth() > 0) {
            border.setStyle(Paint.Style.STROKE);
            // Pulling the radius in by half the stroke keeps the whole ring inside the circle: a
            // width of 4 on radius 60 strokes at 58 and covers 56 to 60.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2f, border);
        }
    }
}
