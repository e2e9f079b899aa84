/*
 * A single shared holder, reached through getInstance, keeps the host's ad manager, banner
 * provider and rate popup for the module. The host fills an AdBannerBuilder and calls apply(),
 * which copies the three values into the holder and then starts the module's caches and clients.
 * Until then all three getters return null. openCelebLookAlike moves a host NavController into the
 * module's screens.
 */
package com.melmevan.celeb_look_alike

import android.app.Application
import android.content.Context
import androidx.navigation.NavController
import com.melmevan.celeb_look_alike.cache.CategoryRepository
import com.melmevan.celeb_look_alike.cache.RemoteListCache
import com.melmevan.celeb_look_alike.rest.RekognitionClientProvider
import com.velvodex.facecompare2019.core.AdManager
import com.velvodex.facecompare2019.core.SecondaryActionProvider
import com.velvodex.facecompare2019.popuprate.PopupRateManager

/**
 * What the host app hands the celeb look-alike module: its ad providers and the rate popup.
 * AdBannerBuilder.apply() publishes them.
 */
class AppContainer private constructor() {
    /**
     * The private setters mean only the builder's apply(), nested in this class, can change these.
     */
    var adManager: AdManager? = null
        private set
    var bannerProvider: SecondaryActionProvider? = null
        private set
    var ratePopup: PopupRateManager? = null
        private set

    class AdBannerBuilder(context: Context) {
        /**
         * Keeps only the application context, so a builder held for a while does not keep an
         * activity alive.
         */
        private val appContext = context.applicationContext
        private var adManager: AdManager? = null
        private var bannerProvider: SecondaryActionProvider? = null
        private var ratePopup: PopupRateManager? = null

        /**
         * The apply here is Kotlin's scope function, which returns the builder for chaining; it is
         * not the apply() below.
         */
        fun setAdProviders(adManager: AdManager?, bannerProvider: SecondaryActionProvider?) = apply {
            this.adManager = adManager
            this.bannerProvider = bannerProvider
        }

        fun setRatePopup(ratePopup: PopupRateManager?) = apply { this.ratePopup = ratePopup }

        /**
         * Each call overwrites all three values, with null for any setter that was skipped, and
         * runs the start-up steps again.
         */
        fun apply() {
            instance.adManager = adManager
            instance.bannerProvider = bannerProvider
            instance.ratePopup = ratePopup
            // The module's start: the name cache first, then the face search client and the names.
            RemoteListCache.init(appContext)
            RekognitionClientProvider.init(appContext)
            // Until apply() runs, imageHost keeps its empty default.
            CelebLookAlikeApp.imageHost = appContext.getString(R.string.admcla_image_host)
            CategoryRepository.preloadNames(appContext as Application)
        }
    }

    companion object {
        /**
         * Created eagerly with the companion, so getInstance never returns null.
         */
        private val instance = AppContainer()

        @JvmStatic
        fun getInstance(): AppContainer = instance

        /** Opens the module's graph, which the host's graph includes, from the host's screen. */
        @JvmStatic
        fun openCelebLookAlike(navController: NavController) = navController.navigate(R.id.nav_adm_celeb_look_alike)
    }
}
