package com.jaltatec.cropiwa.i;

import android.graphics.Paint;

/**
 * The shape of the crop area. It follows its overlay config: a change of the config's border
 * colour or width reaches the border paint.
 */
public abstract class c implements com.jaltatec.cropiwa.config.a {
    protected final com.jaltatec.cropiwa.config.c config;
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c(com.jaltatec.cropiwa.config.c config) {
        this.config = config;
        borderPaint.setStyle(Paint.Style.STROKE);
        config.a(this);
        b();
    }

    @Override
    public void b() {
        borderPaint.setColor(config.e());
        borderPaint.setStrokeWidth(config.f());
    }
}
