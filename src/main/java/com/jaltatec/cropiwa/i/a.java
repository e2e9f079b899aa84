package com.jaltatec.cropiwa.i;

/** Oval crop shape. */
public class a extends c {
    public a(com.jaltatec.cropiwa.config.c config) {
        super(config);
    }
}
