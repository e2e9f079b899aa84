package com.melmevan.celeb_look_alike

/** The module's remote-config keys, and the image host setting read at start-up. */
object CelebLookAlikeApp {
    const val RCKEY_INTERS_INTERVAL = "admcla_inters_interval"
    const val RCKEY_RATE_INITIAL = "admcla_rate_initial"
    const val RCKEY_RATE_INTERVAL = "admcla_rate_interval"

    /** Base URL of the category images (res/values/strings_celeb.xml admcla_image_host). */
    var imageHost = ""
}
