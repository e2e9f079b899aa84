/*
 * Maps each Status ordinal to 1 for LOADING, 2 for SUCCESS and 3 for ERROR; any other slot stays
 * 0.
 */
package com.velvodex.facecompare2019;

import com.velvodex.facecompare2019.rest.Status;

public final class StatusSwitchMap {
    public static final int[] statusMap = new int[Status.values().length];
    static{
        statusMap[Status.LOADING.ordinal()] = 1;
        statusMap[Status.SUCCESS.ordinal()] = 2;
        statusMap[Status.ERROR.ordinal()] = 3;
    }
}
