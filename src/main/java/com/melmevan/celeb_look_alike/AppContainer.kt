package com.melmevan.celeb_look_alike

import android.content.Context
import com.velvodex.facecompare2019.core.AdManager
import com.velvodex.facecompare2019.core.SecondaryActionProvider
import com.velvodex.facecompare2019.popuprate.PopupRateManager

/**
 * What the host app hands the celeb look-alike module: its ad providers and the rate popup.
 * AdBannerBuilder.apply() publishes them.
 */
class AppContainer private constructor() {
    var adManager: AdManager? = null
        private set
    var bannerProvider: SecondaryActionProvider? = null
        private set
    var ratePopup: PopupRateManager? = null
        private set

    class AdBannerBuilder(context: Context) {
        private val appContext = context.applicationContext
        private var adManager: AdManager? = null
        private var bannerProvider: SecondaryActionProvider? = null
        private var ratePopup: PopupRateManager? = null

        fun setAdProviders(adManager: AdManager?, bannerProvider: SecondaryActionProvider?) = apply {
            this.adManager = adManager
            this.bannerProvider = bannerProvider
        }

        fun setRatePopup(ratePopup: PopupRateManager?) = apply { this.ratePopup = ratePopup }

        fun apply() {
            instance.adManager = adManager
            instance.bannerProvider = bannerProvider
            instance.ratePopup = ratePopup
        }
    }

    companion object {
        private val instance = AppContainer()

        @JvmStatic
        fun getInstance(): AppContainer = instance
    }
}
