/*
 * Draws a filled circle split into sectors, one for each entry in order, each in the entry's
 * colour with an angle proportional to its value. A light grey outline is drawn over the sectors.
 * setData stores the list and redraws.
 */
package com.pribenix.carmaster.views.circleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** A round swatch: one sector per entry, its angle in proportion to the entry's value; null draws nothing. */
public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<TitleValueColorEntity> mData;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<TitleValueColorEntity> data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float total = 0;
        for (TitleValueColorEntity entity : mData) {
            total += entity.getValue();
        }
        // Subtracting one pixel keeps the outline inside the view's bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f - 1;
        mRect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // -90 degrees puts the first sector's start at the top, and each later sector follows
        // clockwise.
        float start = -90;
        mPaint.setStyle(Paint.Style.FILL);
        for (TitleValueColorEntity entity : mData) {
            // For example, values 1, 1 and 2 have a total of 4, giving sweeps of 90, 90 and 180
            // degrees. A zero total, including an empty list, draws no sectors, so only the
            // outline appears.
            float sweep = total == 0 ? 0 : 360 * entity.getValue() / total;
            mPaint.setColor(entity.getColor());
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            start += sweep;
        }
        // A grey outline keeps white swatches visible on a white row.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mRect, mPaint);
    }
}
