package com.jaltatec.cropiwa.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaltatec.cropiwa.R;

import java.util.ArrayList;
import java.util.List;

public class b {
    private d_2 f;
    private float a;
    private float b;
    private float e;
    private boolean c;
    private boolean d;
    private List<a> g = new ArrayList<>();

    /**
     * Defaults are max scale 3, min scale 0.7, scale and translation on, aspect ratio -1. Initial
     * position is left null here.
     */
    public static b c() {
        b config = new b();
        config.n(3f)
                .o(0.7f)
                .m(true)
                .l(true)
                .p(-1);
        return config;
    }

    /**
     * XML can override max scale, the two gesture flags and the initial position. Min scale and
     * aspect ratio always keep their defaults.
     */
    public static b d(Context context, AttributeSet attrs) {
        b config = c();
        if (attrs == null) {
            return config;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropIwaView);
        try {
            config.n(a.getFloat(R.styleable.CropIwaView_ci_max_scale, config.f()));
            config.m(a.getBoolean(R.styleable.CropIwaView_ci_translation_enabled, config.j()));
            config.l(a.getBoolean(R.styleable.CropIwaView_ci_scale_enabled, config.i()));
            // The attribute is an index into d_2 values, so 0 means CENTER_INSIDE. An out-of-range
            // index throws.
            config.k(d_2.values()[
                    a.getInt(R.styleable.CropIwaView_ci_initial_position, 0)
                    ]);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            a.recycle();
        }

        return config;
    }

    /**
     * Null is ignored, but the same listener can be added twice.
     */
    public void a(a listener) {
        if (listener != null) {
            g.add(listener);
        }
    }

    /**
     * Setters do not notify listeners; b() has to be called to tell them about changes.
     */
    public void b() {
        for (a listener : g) {
            listener.b();
        }
    }

    public d_2 e() {
        return f;
    }

    public float f() {
        return a;
    }

    public float g() {
        return b;
    }

    public float h() {
        return e;
    }

    public boolean i() {
        return c;
    }

    public boolean j() {
        return d;
    }

    public b k(d_2 initialPosition) {
        this.f = initialPosition;
        return this;
    }

    public b l(boolean scaleEnabled) {
        this.c = scaleEnabled;
        return this;
    }

    public b m(boolean translationEnabled) {
        this.d = translationEnabled;
        return this;
    }

    public b n(float maxScale) {
        this.a = maxScale;
        return this;
    }

    public b o(float minScale) {
        this.b = minScale;
        return this;
    }

    public b p(float aspectRatio) {
        this.e = aspectRatio;
        return this;
    }
}
