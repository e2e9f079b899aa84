/*
 * Keeps a stroke paint in step with the overlay config it listens to.
 */
package com.jaltatec.cropiwa.shape;

import android.graphics.Paint;

import com.jaltatec.cropiwa.config.ConfigChangeListener;
import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/**
 * The shape of the crop area. It follows its overlay config: a change of the config's border
 * colour or width reaches the border paint.
 */
public abstract class CropIwaShape implements ConfigChangeListener {
    protected final CropIwaOverlayConfig config;
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropIwaShape(CropIwaOverlayConfig config) {
        this.config = config;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Registering here lets the config's x() unregister this shape later.
        config.a(this);
        // Fills the paint at once, so it needs the config's border values to be set before the
        // shape is built.
        onConfigChanged();
    }

    @Override
    public void onConfigChanged() {
        borderPaint.setColor(config.e());
        borderPaint.setStrokeWidth(config.f());
    }
}
