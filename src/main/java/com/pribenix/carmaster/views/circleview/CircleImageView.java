/*
 * Draws the image clipped to the largest circle centred in the view, then strokes an optional
 * border ring on that circle's edge.
 */
package com.pribenix.carmaster.views.circleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to the largest centred circle, with a ring of the border colour and width on its edge. */
public class CircleImageView extends ImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mBorderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The border paint has no colour set until setBorderColor, and no ring is drawn while the
        // width is 0.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        // Clipping to the circle while the image draws makes the round shape. Restoring the canvas
        // afterwards limits the clip to the image alone.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the circle. For example, a 100×80 view has r = 40, and a width of 4
            // strokes radius 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, r - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
