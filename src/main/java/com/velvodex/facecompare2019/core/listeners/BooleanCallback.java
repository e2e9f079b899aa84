/*
 * Callback interface that hands one boxed Boolean result, possibly null, to its implementer.
 */
package com.velvodex.facecompare2019.core.listeners;

public interface BooleanCallback {
    void onResult(Boolean result);
}
