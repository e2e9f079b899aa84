package com.jaltatec.cropiwa.i;

/** Rectangular crop shape. */
public class b extends c {
    public b(com.jaltatec.cropiwa.config.c config) {
        super(config);
    }
}
