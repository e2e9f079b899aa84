/*
 * A plain state holder that AddTextFragment writes through package-private fields and others read
 * through getters. The defaults here are what a new text starts with. The panel changes only the
 * text, font, colour, background flag, width and height; the rest keep these values.
 */
package com.velvodex.facecompare2019.photoeditor.features.addtext;

import android.graphics.Color;
import android.graphics.Shader;
import android.text.Layout;

/** A text as the text panel made it: sizes in sp and dp, its box (width, height) in pixels. */
public class AddTextItem {
    /**
     * Fixed shadow settings: blur radius, x and y offset, and ARGB colour.
     */
    public static class Shadow {
        private final float radius, dx, dy;
        private final int color;

        public Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }

        public float getRadius() {
            return radius;
        }

        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * fontName is a file name in the assets fonts folder, where AddTextFragment resolves it.
     */
    String text = "", fontName = "36.ttf";
    /**
     * textSize is in sp, paddingLeft and cornerRadius in dp; width and height stay 0 until the
     * panel measures them on done.
     */
    int textSize = 30, width, height, paddingLeft = 12, cornerRadius = 8;
    /**
     * Alphas run 0..255 and are kept apart from the colours.
     */
    int textColor = Color.WHITE, textAlpha = 255, backgroundColor = Color.BLACK, backgroundAlpha = 160;
    boolean hasBackground;
    /**
     * Default shadow: radius 4, offset 2 by 2, black at alpha 120.
     */
    Shadow shadow = new Shadow(4, 2, 2, Color.argb(120, 0, 0, 0));

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public boolean hasBackground() {
        return hasBackground;
    }

    public String getFontName() {
        return fontName;
    }

    /** 2 left, 3 right, 4 centre (TextSticker's codes); the panel offers none, so always left. */
    public int getAlignment() {
        return 2;
    }

    public Shader getShader() {
        // Always null, so no shader is ever offered.
        return null;
    }
}
