/*
 * Defines the app's AdMost ad placements in one singleton and adds analytics to them through the
 * AdBuilderHolder hooks. Interstitial, native banner, banner and native configs are built as the
 * object initializes. Each config takes four key strings, plus an interval supplier or a native
 * layout option where given, and then gets withOptions applied. Some configs are kept in fields
 * and others are only built. The setup overrides receive a config, an activity and a loader, and
 * attach listeners that send Adjust events and print tags. populateDefaults fills a caller's map
 * with fallback values.
 */
package com.velvodex.facecompare2019.util

import android.app.Activity
import com.melmevan.celeb_look_alike.CelebLookAlikeApp
import com.velvodex.facecompare2019.R
import com.velvodex.facecompare2019.adjust.AdjustHelper
import com.velvodex.facecompare2019.admost.AdMostBannerConfig
import com.velvodex.facecompare2019.admost.AdMostInterstitialConfig
import com.velvodex.facecompare2019.admost.AdMostNativeAdapter.NativeOptions
import com.velvodex.facecompare2019.admost.AdMostNativeBannerConfig
import com.velvodex.facecompare2019.admost.AdMostNativeConfig
import com.velvodex.facecompare2019.core.AdBuilderHolder
import com.velvodex.facecompare2019.core.AdRequest
import com.velvodex.facecompare2019.core.AdRequestBuilder
import com.velvodex.facecompare2019.core.AdView
import com.velvodex.facecompare2019.core.BannerAdConfig
import com.velvodex.facecompare2019.core.BaseAd
import com.velvodex.facecompare2019.core.NativeBannerAdConfig
import com.velvodex.facecompare2019.core.NativeAdConfig
import com.velvodex.facecompare2019.core.NativeAdView
import com.velvodex.facecompare2019.core.InterstitialAdConfig

/**
 * Property initializers and init blocks run top to bottom when the object is first initialized, so
 * every config below, including those built only inside init blocks, exists before any override on
 * this object can be called.
 */
object AdConfig : AdBuilderHolder() {

    /**
     * apply returns the config itself, so the field holds the instance after withOptions has
     * already run on it.
     */
    val celebInters: InterstitialAdConfig = AdMostInterstitialConfig(
        "celeb_result_inters_enabled",
        "admost_app_id",
        "admost_inters_zone_id",
        "inters_celeb",
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID") }

    /**
     * The fifth argument is the only difference in shape from celebInters; the config can call
     * CelebIntervalSupplier.get() to obtain an Int.
     */
    val stage1Inters: InterstitialAdConfig = AdMostInterstitialConfig(
        "s1_admost_enabled",
        "admost_app_id",
        "admost_inters_zone_id",
        "inters_s1",
        CelebIntervalSupplier,
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID") }

    // These configs are built but not kept in fields.
    init {
        // Besides stage1Inters, this is the only interstitial here given a supplier as a fifth
        // argument; here it is Stage2IntervalSupplier.
        AdMostInterstitialConfig(
            "s2_admost_enabled",
            "admost_app_id",
            "admost_inters_zone_id",
            "inters_s2",
            Stage2IntervalSupplier
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID")

        AdMostInterstitialConfig(
            "show_admost_inter_main_enjoy",
            "admost_app_id",
            "admost_inters_zone_id",
            "inters_enjoy"
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID")

        AdMostInterstitialConfig(
            "admost_3sec_enabled",
            "admost_app_id",
            "admost_inters_zone_id",
            "inters_3sec"
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID")
    }

    val menuInters: InterstitialAdConfig = AdMostInterstitialConfig(
        "menu_admost_enabled",
        "admost_app_id",
        "admost_inters_zone_id",
        "inters_main"
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID") }

    init {
        AdMostInterstitialConfig(
            "lib_inters_enabled",
            "admost_app_id",
            "admost_inters_zone_id",
            "inters_lib"
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_INTERS_ZONE_ID")
    }

    /**
     * Kept in a field so setupNativeBanner can compare incoming configs against it when choosing
     * its printed tag.
     */
    private val nativeBannerLib: NativeBannerAdConfig = AdMostNativeBannerConfig(
        "lib_native_banner_enabled",
        "admost_app_id",
        "admost_native_banner_zone_id",
        "native_banner_lib",
        NativeOptions.NATIVE_BANNER
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_BANNER_ZONE_ID") }

    init {
        AdMostNativeBannerConfig(
            "admob_native_top_thin_enabled",
            "admost_app_id",
            "admost_native_banner_zone_id",
            "native_banner_main",
            NativeOptions.NATIVE_BANNER
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_BANNER_ZONE_ID")
    }

    /**
     * bannerMain and bannerTut pass the same first key string and differ only in their last tag,
     * so setupBanner tells them apart by equality with bannerTut.
     */
    val bannerMain: BannerAdConfig = AdMostBannerConfig(
        "admost_banner_enabled",
        "admost_app_id",
        "admost_banner_zone_id",
        "banner_main"
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_BANNER_ZONE_ID") }

    init {
        AdMostBannerConfig(
            "lib_banner_enabled",
            "admost_app_id",
            "admost_banner_zone_id",
            "banner_lib"
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_BANNER_ZONE_ID")
    }

    private val bannerTut: BannerAdConfig = AdMostBannerConfig(
        "admost_banner_enabled",
        "admost_app_id",
        "admost_banner_zone_id",
        "banner_tut"
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_BANNER_ZONE_ID") }

    init {
        AdMostNativeConfig(
            "lib_native_enabled",
            "admost_app_id",
            "admost_native_zone_id",
            "native_lib",
            NativeOptions.NATIVE_XL
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_ZONE_ID")
    }

    /**
     * nativeMain and nativeTut both use NATIVE_XL and the same zone key, and differ only in their
     * first key string and tag.
     */
    val nativeMain: NativeAdConfig = AdMostNativeConfig(
        "native_main_enabled",
        "admost_app_id",
        "admost_native_zone_id",
        "native_main",
        NativeOptions.NATIVE_XL
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_ZONE_ID") }

    val nativeTut: NativeAdConfig = AdMostNativeConfig(
        "admost_tut_native_enabled",
        "admost_app_id",
        "admost_native_zone_id",
        "native_tut",
        NativeOptions.NATIVE_XL
    ).apply { withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_ZONE_ID") }

    init {
        AdMostNativeConfig(
            "show_admost_native_main_enjoy",
            "admost_app_id",
            "admost_native_zone_id",
            "native_enjoy",
            NativeOptions.NATIVE_XL
        ).withOptions(true, "YOUR_ADMOST_APP_ID", "YOUR_ADMOST_NATIVE_ZONE_ID")
    }

    /**
     * The config argument is never read, so every interstitial request gets the same two
     * listeners.
     */
    override fun setupInterstitial(config: InterstitialAdConfig, activity: Activity, builder: AdRequestBuilder) {


        builder.setClickListener(object : AdRequest.ClickListener {
            override fun onAdClicked(
                state: Int,
                networkClass: Class<out BaseAd>?,
                tag: String?
            ) {

                    // Sends the interstitial Adjust event on every click callback, whatever the
                    // state, networkClass and tag are.
                    AdjustHelper.trackEvent(activity, R.string.adjust_event_inters)



                println("clickListener")

            }
        })

        // The impression callback only prints, and the revenue argument is not passed to Adjust.
        builder.setImpressionListener(object : AdRequest.ImpressionListener {
            override fun onAdImpression(
                state: Int,
                networkClass: Class<out BaseAd>?,
                tag: String?,
                revenue: Double?
            ) {

                println("impressionListener")


            }
        })

    }

    override fun setupBanner(config: BannerAdConfig, activity: Activity, bannerLoader: AdView<*>) {
        // For example, when config equals bannerTut the tag is "clickListenerForNain", and
        // bannerMain or any other banner gets "clickListener".
        val clickTag = if (config == bannerTut) {
            "clickListenerForNain"
        } else {
            "clickListener"
        }
        // Loading is requested before the click and impression listeners are set on the same
        // loader.
        bannerLoader.load()
        bannerLoader.setClickListener(object : AdView.ClickListener {
            override fun onBannerClicked(tag: String?) {
                AdjustHelper.trackEvent(
                    activity,
                    R.string.adjust_event_banner
                )

                println(clickTag)
            }
        })
        // Prints the same tag chosen for clicks and does not use the revenue value.
        bannerLoader.setImpressionListener(object : AdView.ImpressionListener {
            override fun onBannerRevenue(tag: String, revenue: Double) {
                println(clickTag)
            }
        })
    }

    /**
     * Tracks the native Adjust event each time the load callback fires, not on clicks, the same
     * way setupNativeBanner does.
     */
    override fun setupNative(config: NativeAdConfig, activity: Activity, nativeLoader: NativeAdView<*>) {
        nativeLoader.setListener(object : NativeAdView.LoadListener {
            override fun onNativeBannerLoaded(tag: String?) {
                AdjustHelper.trackEvent(
                    activity,
                    R.string.adjust_event_native
                )
                println("")
            }
        })
    }

    override fun setupNativeBanner(config: NativeBannerAdConfig, activity: Activity, nativeLoader: NativeAdView<*>) {
        // For example, nativeBannerLib gets the tag ending in 222222 and every other native banner
        // gets the plain tag. Only the printed text differs, and the Adjust event is the same for
        // both.
        val logEventTag =
            if (config == nativeBannerLib) "adjust.event:nativebanner222222" else "adjust.event:nativebanner"
        nativeLoader.setListener(object : NativeAdView.LoadListener {
                override fun onNativeBannerLoaded(tag: String?) {
                    AdjustHelper.trackEvent(
                        activity,
                        R.string.adjust_event_native_banner
                    )
                    println(logEventTag)
                }
            })
    }

    /**
     * Writes fixed values into the caller's map and overwrites any entries already under these
     * keys. The values mix Int, Boolean and String, so a reader must cast according to the key.
     */
    override fun populateDefaults(defaults: HashMap<String, Any>) {
        defaults["adm_bodyresizer_inters_interval"] = 1
        defaults["menu_inters_interval"] = 3
        defaults["update_published"] = false
        // These three keys come from constants on CelebLookAlikeApp, so their actual string names
        // are defined there.
        defaults[CelebLookAlikeApp.RCKEY_INTERS_INTERVAL] = 1
        defaults[CelebLookAlikeApp.RCKEY_RATE_INITIAL] = 1
        defaults[CelebLookAlikeApp.RCKEY_RATE_INTERVAL] = 2
        defaults["enjoy_enable"] = true
        defaults["rate_enable"] = true
        defaults["min_rate_limit_to_go_store"] = 4
        defaults["notif_enable"] = true
        defaults["notif_days"] = 1
        defaults["notif_title"] = ""
        defaults["notif_ticker"] = ""
        defaults["notif_content"] = ""
        defaults["userad_enable"] = false
        defaults["userad_message"] = ""
        defaults["userad_no"] = ""
        defaults["userad_title"] = ""
        defaults["userad_url"] = ""
        defaults["userad_yes"] = ""
    }
}
