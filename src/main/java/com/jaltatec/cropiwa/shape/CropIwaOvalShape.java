/*
 * Adds nothing to CropIwaShape; c() picks it when the crop-shape attribute is nonzero.
 */
package com.jaltatec.cropiwa.shape;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/** Oval crop shape. */
public class CropIwaOvalShape extends CropIwaShape {
    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        super(config);
    }
}
