/*
 * Adds nothing to CropIwaShape; b() always uses it, and c() picks it when the crop shape is 0.
 */
package com.jaltatec.cropiwa.shape;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/** Rectangular crop shape. */
public class CropIwaRectShape extends CropIwaShape {
    public CropIwaRectShape(CropIwaOverlayConfig config) {
        super(config);
    }
}
