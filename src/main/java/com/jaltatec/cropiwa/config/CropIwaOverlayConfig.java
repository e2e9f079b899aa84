/*
 * Holds the crop overlay's look in one-letter fields, read through one-letter getters and changed
 * through one-letter setters that return this. b(context) fills every field from resources and
 * fixed values, and c(context, attrs) starts from b and lets XML attributes replace each one. A
 * shape is built from the config it belongs to: its constructor adds it to the listener list, and
 * x() removes the shape it replaces. a() and q() add and remove listeners; no method in this class
 * runs them.
 */
package com.jaltatec.cropiwa.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaltatec.cropiwa.R;
import com.jaltatec.cropiwa.shape.CropIwaOvalShape;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;
import com.jaltatec.cropiwa.shape.CropIwaShape;
import com.jaltatec.cropiwa.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Crop overlay style: colours, stroke widths, minimum crop size, aspect ratio, crop scale and
 * shape.
 */
public class CropIwaOverlayConfig {
  /**
   * Minimum crop width in pixels, set by C and read by n.
   */
  private int i;
  /**
   * Minimum crop height in pixels, set by B and read by m.
   */
  private int h;
  /**
   * Crop scale, set by w and read by i.
   */
  private float k;
  /**
   * Aspect ratio, set by r and read by d.
   */
  private com.jaltatec.cropiwa.AspectRatio j;

  /**
   * Border stroke width, set by t and read by f.
   */
  private int e;
  /**
   * Border colour, set by s and read by e; CropIwaShape copies it into its paint.
   */
  private int b;

  /**
   * Corner stroke width, set by v and read by h.
   */
  private int f;
  /**
   * Corner colour, set by u and read by g.
   */
  private int c;

  /**
   * Whether the grid is drawn, set by E and read by F.
   */
  private boolean m;
  /**
   * Grid stroke width, set by A and read by l.
   */
  private int g;
  /**
   * Grid colour, set by z and read by k.
   */
  private int d;
  /**
   * Listeners added by a() and removed by q(); each shape lands here from its own constructor.
   */
  private List<ConfigChangeListener> o = new ArrayList<>();

  /**
   * Overlay colour, set by D and read by o.
   */
  private int a;
  /**
   * Dynamic aspect ratio flag, set by y and read by p.
   */
  private boolean l;
  /**
   * Current shape, set by x and read by j.
   */
  private CropIwaShape n;

  public CropIwaOverlayConfig() {
  }

  /**
   * Resource defaults plus aspect ratio 2:1, crop scale 0.8, grid on and dynamic aspect ratio on.
   * The shape receives this style before the method returns.
   */
  public static CropIwaOverlayConfig b(Context context) {
    ResUtil resourceLoader = new ResUtil(context);

    CropIwaOverlayConfig cropStyle = new CropIwaOverlayConfig();
    // s, u, z and D set the border, corner, grid and overlay colours; t, v, A, C and B set the
    // border, corner and grid widths and the minimum width and height. The shape comes last
    // because its constructor reads the border colour and width straight away, and built earlier
    // its paint would get zeros.
    cropStyle.s(resourceLoader.getColor(R.color.cropiwa_default_border_color))
        .u(resourceLoader.getColor(R.color.cropiwa_default_corner_color))
        .z(resourceLoader.getColor(R.color.cropiwa_default_grid_color))
        .D(resourceLoader.getColor(R.color.cropiwa_default_overlay_color))
        .t(resourceLoader.getDimensionPixelSize(R.dimen.cropiwa_default_border_stroke_width))
        .v(resourceLoader.getDimensionPixelSize(R.dimen.cropiwa_default_corner_stroke_width))
        .w(0.8f)
        .A(resourceLoader.getDimensionPixelSize(R.dimen.cropiwa_default_grid_stroke_width))
        .C(resourceLoader.getDimensionPixelSize(R.dimen.cropiwa_default_min_width))
        .B(resourceLoader.getDimensionPixelSize(R.dimen.cropiwa_default_min_height))
        .r(new com.jaltatec.cropiwa.AspectRatio(2, 1))
        .E(true)
        .y(true)
        .x(new CropIwaRectShape(cropStyle));

    return cropStyle;
  }

  /**
   * Unlike the defaults, a missing aspect attribute falls back to 1:1, not 2:1. For crop shape, 0
   * picks the rectangle and any other value picks the oval.
   */
  public static CropIwaOverlayConfig c(Context context, AttributeSet attrs) {
    // Starting from b() lets each read below use the matching getter's resource default as its
    // fallback.
    CropIwaOverlayConfig cropStyle = b(context);
    if (attrs == null) {
      return cropStyle;
    }

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropIwaView);
    try {
      // Border colour and width are set earlier in this chain than the shape, so the new shape's
      // paint takes the XML values. x then drops the rectangle that b() registered.
      cropStyle.C(a.getDimensionPixelSize(R.styleable.CropIwaView_ci_min_crop_width, cropStyle.n()))
          .B(a.getDimensionPixelSize(R.styleable.CropIwaView_ci_min_crop_height, cropStyle.m()))
          .r(
              new com.jaltatec.cropiwa.AspectRatio(
                  a.getInteger(R.styleable.CropIwaView_ci_aspect_ratio_w, 1),
                  a.getInteger(R.styleable.CropIwaView_ci_aspect_ratio_h, 1)
              )
          )
          .w(a.getFloat(R.styleable.CropIwaView_ci_crop_scale, cropStyle.i()))
          .s(a.getColor(R.styleable.CropIwaView_ci_border_color, cropStyle.e()))
          .t(a.getDimensionPixelSize(R.styleable.CropIwaView_ci_border_width, cropStyle.f()))
          .u(a.getColor(R.styleable.CropIwaView_ci_corner_color, cropStyle.g()))
          .v(a.getDimensionPixelSize(R.styleable.CropIwaView_ci_corner_width, cropStyle.h()))
          .z(a.getColor(R.styleable.CropIwaView_ci_grid_color, cropStyle.k()))
          .A(a.getDimensionPixelSize(R.styleable.CropIwaView_ci_grid_width, cropStyle.l()))
          .E(a.getBoolean(R.styleable.CropIwaView_ci_draw_grid, cropStyle.F()))
          .D(a.getColor(R.styleable.CropIwaView_ci_overlay_color, cropStyle.o()))
          .x(a.getInt(R.styleable.CropIwaView_ci_crop_shape, 0) == 0
              ? new CropIwaRectShape(cropStyle)
              : new CropIwaOvalShape(cropStyle))
          .y(a.getBoolean(R.styleable.CropIwaView_ci_dynamic_aspect_ratio, cropStyle.p()));

    } finally {
      // Recycled in finally so the TypedArray is released even if reading throws.
      a.recycle();
    }

    return cropStyle;
  }

  public CropIwaOverlayConfig w(float cropScale) {
    this.k = cropScale;
    return this;
  }

  public CropIwaOverlayConfig A(int gridWidth) {
    this.g = gridWidth;
    return this;
  }

  public CropIwaOverlayConfig B(int minHeight) {
    this.h = minHeight;
    return this;
  }

  public CropIwaOverlayConfig C(int minWidth) {
    this.i = minWidth;
    return this;
  }

  public CropIwaOverlayConfig D(int overlayColor) {
    this.a = overlayColor;
    return this;
  }

  public CropIwaOverlayConfig E(boolean drawGrid) {
    this.m = drawGrid;
    return this;
  }

  public boolean F() {
    return m;
  }

  /**
   * Null is ignored; duplicates are not checked.
   */
  public void a(ConfigChangeListener listener) {
    if (listener != null) {
      o.add(listener);
    }
  }

  public com.jaltatec.cropiwa.AspectRatio d() {
    return j;
  }

  public int e() {
    return b;
  }

  public int f() {
    return e;
  }

  public int g() {
    return c;
  }

  public int h() {
    return f;
  }

  public float i() {
    return k;
  }

  public CropIwaShape j() {
    return n;
  }

  public int k() {
    return d;
  }

  public int l() {
    return g;
  }

  public int m() {
    return h;
  }

  public int n() {
    return i;
  }

  public int o() {
    return a;
  }

  public boolean p() {
    return l;
  }

  /**
   * List.remove(Object) matches by equals, removes only the first match, and does nothing when the
   * listener is absent.
   */
  public void q(ConfigChangeListener listener) {
    o.remove(listener);
  }

  public CropIwaOverlayConfig r(com.jaltatec.cropiwa.AspectRatio aspectRatio) {
    this.j = aspectRatio;
    return this;
  }

  public CropIwaOverlayConfig s(int borderColor) {
    this.b = borderColor;
    return this;
  }

  public CropIwaOverlayConfig t(int borderWidth) {
    this.e = borderWidth;
    return this;
  }

  public CropIwaOverlayConfig u(int cornerColor) {
    this.c = cornerColor;
    return this;
  }

  public CropIwaOverlayConfig v(int cornerWidth) {
    this.f = cornerWidth;
    return this;
  }

  /**
   * The previous shape is removed from the listener list before being replaced, so the list does
   * not keep the old shape.
   */
  public CropIwaOverlayConfig x(CropIwaShape cropShape) {
    // n is null on the first call from b(), so there is nothing to unregister yet.
    if (this.n != null) {
      q(this.n);
    }
    // The new shape registered itself in its constructor, so it is not added to the list here.
    this.n = cropShape;
    return this;
  }

  public CropIwaOverlayConfig y(boolean dynamicAspectRatio) {
    this.l = dynamicAspectRatio;
    return this;
  }

  public CropIwaOverlayConfig z(int gridColor) {
    this.d = gridColor;
    return this;
  }
}
