/*
 * Implements AdBuilderHolder.Builder by returning ActivityUtils.toInt of a fixed Long, and is used
 * by stage1Inters.
 */
package com.velvodex.facecompare2019.util

import com.velvodex.facecompare2019.core.ActivityUtils
import com.velvodex.facecompare2019.core.AdBuilderHolder

internal object CelebIntervalSupplier : AdBuilderHolder.Builder {
    override fun get(): Int {
        return ActivityUtils.toInt(1620726303651L)
    }
}
