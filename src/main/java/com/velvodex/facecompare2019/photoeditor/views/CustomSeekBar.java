/*
 * Seek bar that paints its own centred track before the standard drawing. It draws a grey
 * full-width bar first, then a cyan segment from the middle towards the thumb: to the right for
 * progress above 50 and to the left below it.
 */
package com.velvodex.facecompare2019.photoeditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {

  private Paint paint = new Paint();
  private Rect rect = new Rect();
  private int barHeight;

  public CustomSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
  }

  public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Track thickness is 4 dp converted to pixels, for example 8 px at density 2.0.
    barHeight = Math.round(4 * context.getResources().getDisplayMetrics().density);
  }

  @Override
  public synchronized void onDraw(Canvas c) {
    rect.set(0 + getThumbOffset(), getHeight() / 2 - barHeight / 2, getWidth() - getThumbOffset(),
        getHeight() / 2 + barHeight / 2);
    paint.setColor(Color.GRAY);
    c.drawRect(rect, paint);

    // Each progress unit away from 50 adds getWidth()/100 pixels, using integer division. Width
    // 500 at progress 70 fills from 250 to 350, and progress 50 draws no cyan segment.
    if (getProgress() > 50) {
      rect.set(getWidth() / 2, getHeight() / 2 - barHeight / 2,
          (getWidth() / 2) + ((getWidth() / 100) * (getProgress() - 50)), getHeight() / 2 + barHeight / 2);
      paint.setColor(Color.CYAN);
      c.drawRect(rect, paint);
    }

    if (getProgress() < 50) {
      rect.set((getWidth() / 2) - ((50 - getProgress()) * (getWidth() / 100)),
          getHeight() / 2 - barHeight / 2, getWidth() / 2, getHeight() / 2 + barHeight / 2);
      paint.setColor(Color.CYAN);
      c.drawRect(rect, paint);
    }

    // Superclass drawing comes last, so the standard drawable and thumb are painted over the
    // custom bars.
    super.onDraw(c);
  }
}
