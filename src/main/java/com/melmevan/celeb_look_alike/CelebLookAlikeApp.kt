/*
 * Holds three setting keys as compile-time constants, plus imageHost, which
 * AdBannerBuilder.apply() fills from a string resource.
 */
package com.melmevan.celeb_look_alike

/**
 * The remote value keys of the celeb look-alike module.
 */
object CelebLookAlikeApp {
    const val RCKEY_INTERS_INTERVAL = "admcla_inters_interval"
    const val RCKEY_RATE_INITIAL = "admcla_rate_initial"
    const val RCKEY_RATE_INTERVAL = "admcla_rate_interval"

    /** Base URL of the category images (setting admcla_image_host), read at start-up. */
    var imageHost = ""
}
