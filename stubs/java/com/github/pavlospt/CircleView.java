// Stand-in for pavlospt CircleView, which is not served: a filled circle with a stroke ring, over a
// background circle (its background colour) that shows as an outer ring.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG), back = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        back.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, back);
        r -= 2 * stroke.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, fill);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, stroke);
    }
}
