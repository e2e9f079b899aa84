/*
 * Hosts the app's navigation graph under a toolbar and places banner, native and interstitial ads
 * around it. onCreate ties the action bar to the navigation controller, with nav_home as the only
 * top-level destination, then loads the banner and native ad. The consent dialog and interstitial
 * request are created only on a fresh start, not when restoring from saved state.
 */
package com.velvodex.facecompare2019

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.velvodex.facecompare2019.admost.AdMostConsent
import com.velvodex.facecompare2019.core.AdRequest
import com.velvodex.facecompare2019.util.AdConfig
import com.velvodex.facecompare2019.util.BannerAds

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Stays null on an instance recreated from saved state, because onCreate builds it only when
     * savedInstanceState is null.
     */
    private var adManager: AdRequest? = null

    fun showMenuInterstitial() {
        // Does nothing while adManager is null.
        adManager?.showInterstitial("menu_inters_interval")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById(R.id.toolbar))

        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(R.id.nav_home), null,
        ) { false }
        setupActionBarWithNavController(navController, appBarConfiguration)

        BannerAds.loadBanner(this)
        AdConfig.nativeMain.loadInto(this, findViewById<LinearLayout>(R.id.nativeContainer))

        if (savedInstanceState == null) {
            AdMostConsent.showConsentDialog(this, false)
            adManager = AdConfig.menuInters.createRequest(this).build()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Lets the navigation controller handle Up first, and falls back to the default behaviour
        // only when it cannot move up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
