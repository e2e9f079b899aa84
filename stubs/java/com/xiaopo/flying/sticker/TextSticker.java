/*
 * Stand-in for TextSticker of com.xiaopo.flying.sticker, which is not served: a text sticker;
 * resizeText lays the text out again, as wide as its longest line.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Lays the text out again at the set size, unlike the library, whose resizeText shrinks the
     * text size to fit the sticker's bounds.
     */
    public void resizeText() {
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    int width() {
        return layout.getWidth();
    }

    @Override
    int height() {
        return layout.getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
