/*
 * Renders a text item as a sticker. The constructor copies text, size, padding, corner radius,
 * shadow, colours, background settings, font and shader from an AddTextItem into fields and a
 * shared TextPaint, then builds a StaticLayout. draw applies the sticker matrix from StickerItem,
 * paints an optional rounded background over the sticker's width and height, and then draws the
 * layout inset by the left padding and centred vertically. Setters return this for chaining.
 * Changes to text, width, padding, colour or shadow reach the layout only once updateLayout runs
 * again.
 */
package com.velvodex.facecompare2019.photoeditor.sticker;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import com.velvodex.facecompare2019.photoeditor.features.addtext.AddTextItem;
import com.velvodex.facecompare2019.photoeditor.util.AssetStorage;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;

public class TextSticker extends StickerItem {

  private Drawable drawable;
  private BitmapDrawable backgroundBitmap;
  private final TextPaint textPaint;
  private AddTextItem sticker;
  private final Context context;
  /**
   * Sticker height, used for the background rectangle and to centre the text vertically; getHeight
   * also returns it.
   */
  private int height;
  private int textColor;
  private int textAlpha;
  /**
   * Left inset in pixels. updateLayout subtracts it twice from the width, so it acts as padding on
   * both sides.
   */
  private int paddingLeft;
  private int backgroundColor;
  private int backgroundAlpha;
  private int cornerRadius;
  private String text;
  private boolean hasBackground;
  /**
   * Outer width of the sticker, padding included; the text wraps at this width minus twice
   * paddingLeft.
   */
  private int layoutWidth;
  private AddTextItem.Shadow shadow;
  /**
   * Null until updateLayout runs with non-empty text; draw skips the text while it is null.
   */
  private StaticLayout layout;

  public TextSticker(@NonNull Context context, AddTextItem sticker) {
    this.context = context;
    this.sticker = sticker;

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    setTextSize(sticker.getTextSize());
    setWidth(sticker.getWidth());
    setHeight(sticker.getHeight());
    setText(sticker.getText());
    // Padding and corner radius arrive from the model in dp and are stored in pixels.
    setPaddingLeft(DisplayUtils.dpToPx(context, sticker.getPaddingLeft()));
    setCornerRadius(DisplayUtils.dpToPx(context, sticker.getCornerRadius()));

    setShadow(sticker.getShadow());
    setTextColor(sticker.getTextColor());
    setTextAlpha(sticker.getTextAlpha());
    setBackgroundColor(sticker.getBackgroundColor());
    setBackgroundAlpha(sticker.getBackgroundAlpha());
    setHasBackground(sticker.hasBackground());
    setTextColor(sticker.getTextColor());

    // Fonts are looked up by name under the fonts folder of the assets path. When the file is
    // absent, the paint keeps its default typeface.
    File fontFile = new File(AssetStorage.getAssetsPath(context) + "fonts" + File.separator + sticker.getFontName());
    if (fontFile.exists()) {
      setTypeface(Typeface.createFromFile(fontFile));
    }

    setAlignment(sticker.getAlignment());
    setShader(sticker.getShader());
    // Built last so the layout sees the final size, typeface, shader, colour and shadow.
    updateLayout();
  }

  private float spToPx(float sp) {
    // Scales by scaledDensity, which includes the user's font-size setting; for example 20 sp at a
    // scaled density of 2.0 gives 40 px.
    return sp * this.context.getResources().getDisplayMetrics().scaledDensity;
  }

  /**
   * Return clear text before update layout.
   */
  public String getText() {
    return text;
  }

  @Override
  public void recycle() {
    // Drops the drawable reference after the superclass recycle has run.
    super.recycle();
    if (drawable != null) {
      drawable = null;
    }
  }

  @Override
  public StickerItem setAlpha(int alpha) {
    // Sticker alpha is applied to the text paint. The next updateLayout call resets the paint
    // alpha to textAlpha.
    setPaintAlpha(alpha);
    return this;
  }

  /**
   * Get sticker model.
   */
  public AddTextItem getSticker() {
    return sticker;
  }

  /**
   * Rebuilds the static layout from the current text and paint settings.
   */
  public TextSticker updateLayout() {
    String text = getText();
    // With null or empty text, the previous layout, possibly null, is kept unchanged.
    if (text != null && text.length() > 0) {
      //prepare canvas and render
      if (shadow != null) {
        textPaint.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
      }
      textPaint.setTextAlign(Paint.Align.LEFT);
      // Sets colour and alpha together, replacing any alpha set earlier through setAlpha.
      textPaint.setARGB(textAlpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
      //setup layout
      int inPadding = paddingLeft * 2;
      // Example: width 300 and padding 20 leave 260 px for wrapping. A result of zero or less
      // falls back to 100 px, so the layout never gets a non-positive width.
      int actualWidth = layoutWidth - inPadding;
      actualWidth = actualWidth > 0 ? actualWidth : 100;
      // call static builder
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        layout = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), textPaint, actualWidth).build();
      } else {
        layout = new StaticLayout(this.text, 0, this.text.length(), textPaint, actualWidth, android.text.Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0, false);
      }
    }
    return this;
  }

  public TextSticker setPaintAlpha(int alpha) {
    textPaint.setAlpha(alpha);
    return this;
  }

  public TextSticker setBackgroundAlpha(int backgroundAlpha) {
    this.backgroundAlpha = backgroundAlpha;
    return this;
  }

  public TextSticker setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
    return this;
  }

  public TextSticker setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    return this;
  }

  public TextSticker setPaddingLeft(int paddingLeft) {
    this.paddingLeft = paddingLeft;
    return this;
  }

  public TextSticker setHasBackground(boolean hasBackground) {
    this.hasBackground = hasBackground;
    return this;
  }

  public TextSticker setText(String text) {
    this.text = text;
    return this;
  }

  public TextSticker setAlignment(int alignment) {
    switch (alignment) {
      case 4:
        Layout.Alignment center = Layout.Alignment.ALIGN_CENTER;
        break;
      case 2:
        Layout.Alignment left = Layout.Alignment.ALIGN_NORMAL;
        break;
      case 3:
        Layout.Alignment right = Layout.Alignment.ALIGN_OPPOSITE;
        break;
    }
    return this;
  }

  public TextSticker setTextAlpha(int textAlpha) {
    this.textAlpha = textAlpha;
    return this;
  }

  public TextSticker setTextColor(int textColor) {
    this.textColor = textColor;
    return this;
  }

  public TextSticker setHeight(int height) {
    this.height = height;
    return this;
  }

  public TextSticker setShadow(AddTextItem.Shadow shadow) {
    this.shadow = shadow;
    return this;
  }

  public TextSticker setShader(Shader shader) {
    textPaint.setShader(shader);
    return this;
  }

  public TextSticker setTextSize(int textSize) {
    // Size is converted from sp to pixels before it reaches the paint. Call updateLayout
    // afterwards so the lines re-wrap at the new size.
    textPaint.setTextSize(spToPx(textSize));
    return this;
  }

  public TextSticker setWidth(int width) {
    layoutWidth = width;
    return this;
  }

  public TextSticker setTypeface(Typeface typeface) {
    textPaint.setTypeface(typeface);
    return this;
  }

  @Override
  public void draw(Canvas canvas) {
    Matrix matrix = getMatrix();

    canvas.save();
    // Everything below is drawn in the sticker's own coordinates, with the origin at its top-left
    // corner.
    canvas.concat(matrix);

    Paint paint;
    if (hasBackground) {
      paint = new Paint();
      if (backgroundBitmap != null) {
        // When a background bitmap is present, it is tiled mirrored across the rectangle and takes
        // precedence over the solid background colour.
        paint.setShader(new BitmapShader(backgroundBitmap.getBitmap(), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
        paint.setAlpha(backgroundAlpha);
      } else {
        paint.setARGB(backgroundAlpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
      }
      // The background spans the whole sticker, padding included, with its corners rounded by
      // cornerRadius pixels.
      canvas.drawRoundRect(new RectF(0, 0, layoutWidth, height), cornerRadius, cornerRadius, paint);
      canvas.restore();
      canvas.save();
      canvas.concat(matrix);
    }

    canvas.restore();
    canvas.save();
    canvas.concat(matrix);
    if (layout != null) {
      // Centres the text block vertically using integer division: height 200 and layout height 80
      // give a 60 px top offset. A layout taller than the sticker gets a negative offset and
      // overflows upward.
      canvas.translate(paddingLeft, (height / 2) - (layout.getHeight() / 2));
      layout.draw(canvas);
    }
    canvas.restore();
    canvas.save();
    canvas.concat(matrix);
    canvas.restore();
  }

  @Override
  public int getAlpha() {
    // Reports the text paint's alpha, not the background alpha.
    return textPaint.getAlpha();
  }

  @Nullable
  @Override
  public Drawable getDrawable() {
    return drawable;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getWidth() {
    // The width includes padding, matching the background rectangle drawn in draw.
    return layoutWidth;
  }

}
