/*
 * Kinds of entries in the image list; STATIC_IMAGE entries load from a URL.
 */
package com.velvodex.facecompare2019.image_cropper.picker;

public enum ImageSourceType {
    GALLERY_OPENER,
    STATIC_IMAGE,
    CLEAR;
}
