package com.velvodex.facecompare2019.util

import android.app.Activity

/**
 * Loads the main banner into this screen's adContainer.
 */
fun Activity.loadBanner() = BannerAds.loadBanner(this)
