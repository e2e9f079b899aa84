/*
 * Holds the image view's crop settings: scale limits, aspect ratio, whether scaling and moving are
 * allowed, and the starting position. Getters e through j read them, and setters k through p
 * change them and return this so calls can chain. c() fills defaults through those setters, and
 * d() starts from c() and lays XML attributes over them. a() and b() keep and run the change
 * listeners.
 */
package com.jaltatec.cropiwa.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaltatec.cropiwa.R;

import java.util.ArrayList;
import java.util.List;

public class CropIwaImageViewConfig {
    private InitialPosition initialPosition;
    private float maxScale;
    private float minScale;
    private float aspectRatio;
    private boolean scaleEnabled;
    private boolean translationEnabled;
    /**
     * Kept in insertion order, and b() calls them in that order, so a listener added twice runs
     * twice.
     */
    private List<ConfigChangeListener> listeners = new ArrayList<>();

    /**
     * Defaults are max scale 3, min scale 0.7, scale and translation on, aspect ratio -1. Initial
     * position is left null here.
     */
    public static CropIwaImageViewConfig c() {
        CropIwaImageViewConfig config = new CropIwaImageViewConfig();
        // Here n sets max scale, o sets min scale, m sets translation, l sets scale and p sets
        // aspect ratio.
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
    public static CropIwaImageViewConfig d(Context context, AttributeSet attrs) {
        // Each attribute read below falls back to the value c() just set, so a missing attribute
        // keeps the default; for example, no ci_max_scale leaves 3.
        CropIwaImageViewConfig config = c();
        // Without attributes, as for a view built in code, the defaults come back with the initial
        // position still null.
        if (attrs == null) {
            return config;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropIwaView);
        try {
            config.n(a.getFloat(R.styleable.CropIwaView_ci_max_scale, config.f()));
            // m and j are the translation setter and getter; l and i are the scale pair.
            config.m(a.getBoolean(R.styleable.CropIwaView_ci_translation_enabled, config.j()));
            config.l(a.getBoolean(R.styleable.CropIwaView_ci_scale_enabled, config.i()));
            // The attribute is an index into InitialPosition values, so 0 means CENTER_INSIDE. An out-of-range
            // index throws.
            config.k(InitialPosition.values()[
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
    public void a(ConfigChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Setters do not notify listeners; b() has to be called to tell them about changes.
     */
    public void b() {
        // A listener that calls a() during this loop changes the list under the ArrayList
        // iterator, which then throws ConcurrentModificationException.
        for (ConfigChangeListener listener : listeners) {
            listener.onConfigChanged();
        }
    }

    /**
     * Returns null for a config from c(), or from d() with null attributes.
     */
    public InitialPosition e() {
        return initialPosition;
    }

    public float f() {
        return maxScale;
    }

    public float g() {
        return minScale;
    }

    /**
     * Returns -1 unless p() has set another value.
     */
    public float h() {
        return aspectRatio;
    }

    public boolean i() {
        return scaleEnabled;
    }

    public boolean j() {
        return translationEnabled;
    }

    public CropIwaImageViewConfig k(InitialPosition initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public CropIwaImageViewConfig l(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        return this;
    }

    public CropIwaImageViewConfig m(boolean translationEnabled) {
        this.translationEnabled = translationEnabled;
        return this;
    }

    public CropIwaImageViewConfig n(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public CropIwaImageViewConfig o(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public CropIwaImageViewConfig p(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }
}
