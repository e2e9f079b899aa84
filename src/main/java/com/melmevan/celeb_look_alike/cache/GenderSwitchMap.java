/*
 * Maps each Gender constant's ordinal to a fixed integer, MALE to 1 and FEMALE to 2; any other
 * slot stays 0.
 */
package com.melmevan.celeb_look_alike.cache;

import com.melmevan.celeb_look_alike.viewmodel.Gender;

public final class GenderSwitchMap {
    public static final int[] genderMap = new int[Gender.values().length];
    static{
        genderMap[Gender.MALE.ordinal()] = 1;
        genderMap[Gender.FEMALE.ordinal()] = 2;
    }

}
