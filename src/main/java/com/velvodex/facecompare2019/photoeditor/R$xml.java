/*
 * Holds integer identifiers for XML resources in a final, non-instantiable class. Every field is
 * initialized inline, so the compiler copies each value into the classes that read it.
 */
package com.velvodex.facecompare2019.photoeditor;

public final class R$xml {

    public static final int adm_provider_paths_utils=2132148224;
    public static final int image_share_filepaths=2132148228;
    public static final int standalone_badge=2132148231;
    public static final int standalone_badge_gravity_bottom_end=2132148232;
    public static final int standalone_badge_gravity_bottom_start=2132148233;
    public static final int standalone_badge_gravity_top_start=2132148234;
    public static final int standalone_badge_offset=2132148235;

    private R$xml() {}
}
