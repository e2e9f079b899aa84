/*
 * Holds the styling of one text item as plain mutable fields with getters and setters, and has two
 * factories: createDefault builds the starting style, and createShadowPresets builds the ordered
 * list of shadow choices. Setters store values without checks, so keeping ranges such as alpha 0
 * to 255 is up to callers. A style can hold a Shadow preset by reference alongside its own
 * separate shadowColor, shadowDx, shadowDy and shadowRadius fields, and nothing here keeps the two
 * in step.
 */
package com.velvodex.facecompare2019.collagemaker2.features.addtext;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
    /**
     * Overall alpha, kept apart from textAlpha; createDefault sets both to 255.
     */
    private int alpha;
    private int shadowRadius;
    private String text;
    private int textSize;
    private String fontName;
    private int strokeWidth;
    private int outlineWidth;
    private boolean italic;
    private boolean bold;
    private int spacing;

    /**
     * Color fields hold packed ARGB ints like the android.graphics.Color constants used in
     * createDefault.
     */
    private int textColor;
    private int textAlpha;
    private int lineSpacing;
    private int padding;
    private int backgroundColor;
    private int shadowColor;
    private int shadowDx;
    private int shadowDy;

    /**
     * Preset object stored separately from the individual shadow fields; createDefault never sets
     * it, so a default style has it null.
     */
    private Shadow shadow;
    /**
     * Null unless setShader is called; createDefault does not set one.
     */
    private Shader shader;
    private int alignment;
    private int rotation;

    /**
     * Fields not set here keep Java defaults: bold false, alignment, rotation, shadowDx and
     * strokeWidth 0, backgroundColor 0 (the value of Color.TRANSPARENT), and text, shader and
     * shadow null.
     */
    static TextStyle createDefault() {
        TextStyle textStyle = new TextStyle();
        textStyle.setTextSize(30);
        textStyle.setOutlineWidth(4);
        textStyle.setFontName("36.ttf");
        // Color
        textStyle.setTextColor(Color.WHITE);
        textStyle.setTextAlpha(255);
        textStyle.setAlpha(255);
        // Layout
        textStyle.setLineSpacing(12);
        textStyle.setSpacing(7);
        textStyle.setShadowDy(21);
        textStyle.setPadding(16);

        // The shadow starts transparent even though a dy offset of 21 and a radius of 8 are
        // already set.
        textStyle.setShadowColor(Color.TRANSPARENT);

        // Style
        textStyle.setItalic(false);

        // Shadow
        textStyle.setShadowRadius(8);

        textStyle.setOutlineWidth(4);
        return textStyle;
    }

    /**
     * Builds a new list on every call with 25 entries. Index 0 is a zero-radius, zero-offset
     * entry, followed by four groups of six colors. Each group shares radius 8 and one offset
     * pair: (4,4), (-4,-4), (-4,4), then (4,-4). Code that keeps an index into this list depends
     * on this order.
     */
    static List<Shadow> createShadowPresets() {
        List<Shadow> presets = new ArrayList<>();
        // Zero radius and zero offsets; the cyan color is stored but comes with no offset or blur.
        Shadow none = new Shadow(0, 0, 0, Color.CYAN);

        // On Android's y-down axis, dx 4 and dy 4 place the shadow below and to the right of the
        // text.
        Shadow downRight0 = new Shadow(8, 4, 4, Color.parseColor("#FF1493"));
        Shadow downRight1 = new Shadow(8, 4, 4, Color.MAGENTA);
        Shadow downRight2 = new Shadow(8, 4, 4, Color.parseColor("#24ffff"));
        Shadow downRight3 = new Shadow(8, 4, 4, Color.YELLOW);
        Shadow downRight4 = new Shadow(8, 4, 4, Color.WHITE);
        Shadow downRight5 = new Shadow(8, 4, 4, Color.GRAY);

        // dx -4 and dy -4 place the shadow above and to the left.
        Shadow left0 = new Shadow(8, -4, -4, Color.parseColor("#FF1493"));
        Shadow left1 = new Shadow(8, -4, -4, Color.MAGENTA);
        Shadow left2 = new Shadow(8, -4, -4, Color.parseColor("#24ffff"));
        Shadow left3 = new Shadow(8, -4, -4, Color.YELLOW);
        Shadow left4 = new Shadow(8, -4, -4, Color.WHITE);
        Shadow left5 = new Shadow(8, -4, -4, Color.parseColor("#696969"));

        // dx -4 and dy 4 place the shadow below and to the left.
        Shadow down0 = new Shadow(8, -4, 4, Color.parseColor("#FF1493"));
        Shadow down1 = new Shadow(8, -4, 4, Color.MAGENTA);
        Shadow down2 = new Shadow(8, -4, 4, Color.parseColor("#24ffff"));
        Shadow down3 = new Shadow(8, -4, 4, Color.YELLOW);
        Shadow down4 = new Shadow(8, -4, 4, Color.WHITE);
        Shadow down5 = new Shadow(8, -4, 4, Color.parseColor("#696969"));

        // dx 4 and dy -4 place the shadow above and to the right.
        Shadow right0 = new Shadow(8, 4, -4, Color.parseColor("#FF1493"));
        Shadow right1 = new Shadow(8, 4, -4, Color.MAGENTA);
        Shadow right2 = new Shadow(8, 4, -4, Color.parseColor("#24ffff"));
        Shadow right3 = new Shadow(8, 4, -4, Color.YELLOW);
        Shadow right4 = new Shadow(8, 4, -4, Color.WHITE);
        Shadow right5 = new Shadow(8, 4, -4, Color.parseColor("#696969"));

        // The order of these adds fixes each preset's index, for example left0 lands at index 7,
        // after the none entry and the six down-right entries.
        presets.add(none);
        presets.add(downRight0);
        presets.add(downRight1);
        presets.add(downRight2);
        presets.add(downRight3);
        presets.add(downRight4);
        presets.add(downRight5);
        presets.add(left0);
        presets.add(left1);
        presets.add(left2);
        presets.add(left3);
        presets.add(left4);
        presets.add(left5);
        presets.add(down0);
        presets.add(down1);
        presets.add(down2);
        presets.add(down3);
        presets.add(down4);
        presets.add(down5);
        presets.add(right0);
        presets.add(right1);
        presets.add(right2);
        presets.add(right3);
        presets.add(right4);
        presets.add(right5);
        return presets;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setShadow(Shadow shadow) {
        this.shadow = shadow;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public String getFontName() {
        return fontName;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public String getText() {
        return text;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Shader getShader() {
        return shader;
    }

    public int getSpacing() {
        return spacing;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    /**
     * One shadow's blur radius, x and y offsets and ARGB color. It has no setters, so a preset
     * keeps its values once built. The constructor is package-private, so only code in this
     * package, such as createShadowPresets, can create one.
     */
    public static class Shadow {

        private int radius;
        private int dx;
        private int dy;
        private int color;

        Shadow(int radius, int dx, int dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getDx() {
            return dx;
        }

        public int getDy() {
            return dy;
        }

        public int getRadius() {
            return radius;
        }

    }
}
