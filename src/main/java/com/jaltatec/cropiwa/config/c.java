package com.jaltatec.cropiwa.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaltatec.cropiwa.R;
import com.jaltatec.cropiwa.j.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Crop overlay style: colours, stroke widths, minimum crop size, aspect ratio, crop scale and
 * shape.
 */
public class c {
  private int i;
  private int h;
  private float k;
  private com.jaltatec.cropiwa.AspectRatio j;

  private int e;
  private int b;

  private int f;
  private int c;

  private boolean m;
  private int g;
  private int d;
  private List<a> o = new ArrayList<>();

  private int a;
  private boolean l;
  private com.jaltatec.cropiwa.i.c n;

  public c() {
    new ArrayList<>();
  }

  /**
   * Resource defaults plus aspect ratio 2:1, crop scale 0.8, grid on and dynamic aspect ratio on.
   * The shape receives this style before the method returns.
   */
  public static c b(Context context) {
    g_2 resourceLoader = new g_2(context);

    c cropStyle = new c();
    cropStyle.s(resourceLoader.a(R.color.cropiwa_default_border_color))
        .u(resourceLoader.a(R.color.cropiwa_default_corner_color))
        .z(resourceLoader.a(R.color.cropiwa_default_grid_color))
        .D(resourceLoader.a(R.color.cropiwa_default_overlay_color))
        .t(resourceLoader.b(R.dimen.cropiwa_default_border_stroke_width))
        .v(resourceLoader.b(R.dimen.cropiwa_default_corner_stroke_width))
        .w(0.8f)
        .A(resourceLoader.b(R.dimen.cropiwa_default_grid_stroke_width))
        .C(resourceLoader.b(R.dimen.cropiwa_default_min_width))
        .B(resourceLoader.b(R.dimen.cropiwa_default_min_height))
        .r(new com.jaltatec.cropiwa.AspectRatio(2, 1))
        .E(true)
        .y(true)
        .x(new com.jaltatec.cropiwa.i.b(cropStyle));

    return cropStyle;
  }

  /**
   * Unlike the defaults, a missing aspect attribute falls back to 1:1, not 2:1. For crop shape, 0
   * picks i.b and any other value picks i.a.
   */
  public static c c(Context context, AttributeSet attrs) {
    c cropStyle = b(context);
    if (attrs == null) {
      return cropStyle;
    }

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropIwaView);
    try {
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
              ? new com.jaltatec.cropiwa.i.b(cropStyle)
              : new com.jaltatec.cropiwa.i.a(cropStyle))
          .y(a.getBoolean(R.styleable.CropIwaView_ci_dynamic_aspect_ratio, cropStyle.p()));

    } finally {
      // Recycled in finally so the TypedArray is released even if reading throws.
      a.recycle();
    }

    return cropStyle;
  }

  public c w(float cropScale) {
    this.k = cropScale;
    return this;
  }

  public c A(int gridWidth) {
    this.g = gridWidth;
    return this;
  }

  public c B(int minHeight) {
    this.h = minHeight;
    return this;
  }

  public c C(int minWidth) {
    this.i = minWidth;
    return this;
  }

  public c D(int overlayColor) {
    this.a = overlayColor;
    return this;
  }

  public c E(boolean drawGrid) {
    this.m = drawGrid;
    return this;
  }

  public boolean F() {
    return m;
  }

  /**
   * Null is ignored; duplicates are not checked.
   */
  public void a(a listener) {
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

  public com.jaltatec.cropiwa.i.c j() {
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

  public void q(a listener) {
    o.remove(listener);
  }

  public c r(com.jaltatec.cropiwa.AspectRatio aspectRatio) {
    this.j = aspectRatio;
    return this;
  }

  public c s(int borderColor) {
    this.b = borderColor;
    return this;
  }

  public c t(int borderWidth) {
    this.e = borderWidth;
    return this;
  }

  public c u(int cornerColor) {
    this.c = cornerColor;
    return this;
  }

  public c v(int cornerWidth) {
    this.f = cornerWidth;
    return this;
  }

  /**
   * The previous shape is removed from the listener list before being replaced, so the list does
   * not keep the old shape.
   */
  public c x(com.jaltatec.cropiwa.i.c cropShape) {
    if (this.n != null) {
      q(this.n);
    }
    this.n = cropShape;
    return this;
  }

  public c y(boolean dynamicAspectRatio) {
    this.l = dynamicAspectRatio;
    return this;
  }

  public c z(int gridColor) {
    this.d = gridColor;
    return this;
  }
}
