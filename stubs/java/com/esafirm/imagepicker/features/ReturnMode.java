/* Stand-in for ReturnMode of com.esafirm.imagepicker, which is not served: the mode the app asks for. */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    /**
     * Only ALL is defined here, unlike the library's enum, which also has NONE, GALLERY_ONLY and
     * CAMERA_ONLY.
     */
    ALL
}
