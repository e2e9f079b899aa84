/*
 * Shows the home screen's feature tiles and sends each tap to its feature, either through a
 * navigation-graph action, an activity intent or a launcher helper. After a launch, the hosting
 * MainActivity is asked for a menu interstitial and an analytics event named after the tile is
 * logged. The settings item in the options menu follows the same pattern. The bottom navigation
 * bar is shown on resume and hidden when the view is destroyed. The change-background tile's crop
 * result comes back through onActivityResult and is saved as a PNG, with a toast reporting the
 * outcome.
 */
package com.velvodex.facecompare2019.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.melmevan.celeb_look_alike.AppContainer
import com.velvodex.facecompare2019.CelebBirthdayActivity
import com.velvodex.facecompare2019.FindWithBMIActivity
import com.velvodex.facecompare2019.MainActivity
import com.velvodex.facecompare2019.R
import com.velvodex.facecompare2019.collagemaker2.activities.CollageMaker2Activity
import com.velvodex.facecompare2019.image_cropper.CropResultHelper
import com.velvodex.facecompare2019.image_cropper.ImageCropperActivity
import com.velvodex.facecompare2019.photoeditor.activities.PhotoEditorActivity
import com.velvodex.facecompare2019.setGone
import com.velvodex.facecompare2019.setVisible
import com.velvodex.facecompare2019.utils.ImageFileUtil

class HomeFragment : Fragment(R.layout.fragment_home) {
    /**
     * Builds the event name by appending "_menu_clicked", so "bmi" logs "bmi_menu_clicked" with no
     * parameters. It logs nothing while the fragment is detached and context is null.
     */
    private fun logMenuEvent(itemId: String) {
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(
                "${itemId}_menu_clicked",
                null
            )
        }
    }

    /**
     * Tile containers are looked up in onViewCreated. Each listener is attached through a
     * null-checked call, so a layout lacking an id leaves that tile without a click handler.
     */
    private var celebLookAlikeItem: ViewGroup? = null
    private var photoEditorItem: ViewGroup? = null
    private var collageItem: ViewGroup? = null
    private var bodyResizerItem: ViewGroup? = null
    private var bmiItem: ViewGroup? = null
    private var changeBgItem: ViewGroup? = null
    private var birthdayItem: ViewGroup? = null

    /**
     * The as? cast makes this do nothing when the fragment is hosted by any activity other than
     * MainActivity.
     */
    private fun showMenuInterstitial() {
        (activity as? MainActivity)?.showMenuInterstitial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called for the toolbar menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            // The action only exists from nav_home. A second quick tap after the first has already
            // moved to settings would make navigate throw, so the guard skips it.
            if (findNavController().currentDestination?.id == R.id.nav_home) {
                findNavController().navigate(R.id.action_nav_home_to_settings)
                showMenuInterstitial()
                logMenuEvent("setting")
            }
            // The settings click is consumed even when the guard skipped navigation, so it never
            // reaches other handlers.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onDestroyView, so the bar is visible only while this screen is showing.
        val bottomNav = activity?.findViewById<View>(R.id.bottom_nav_view)
        bottomNav?.setVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        celebLookAlikeItem = view.findViewById(R.id.celeb_lookalike_layout)
        photoEditorItem = view.findViewById(R.id.photo_editor_layout)
        collageItem = view.findViewById(R.id.collage_layout)
        bodyResizerItem = view.findViewById(R.id.body_resize_layout)
        bmiItem = view.findViewById(R.id.bmi_layout)
        changeBgItem = view.findViewById(R.id.changebg_layout)
        birthdayItem = view.findViewById(R.id.birthday_layout)

        celebLookAlikeItem?.setOnClickListener {
            AppContainer.openCelebLookAlike(findNavController())
            showMenuInterstitial()
            logMenuEvent("celeblookalike")
        }

        photoEditorItem?.setOnClickListener {
            PhotoEditorActivity.openPhotoPicker(activity)
            showMenuInterstitial()
            logMenuEvent("photoeditor")
        }

        collageItem?.setOnClickListener {
            CollageMaker2Activity.launch(activity)
            showMenuInterstitial()
            logMenuEvent("collagemaker")
        }
        
        bodyResizerItem?.setOnClickListener {
            // Same destination guard as the settings item, but here the interstitial and the log
            // are skipped too when the guard fails.
            if (findNavController().currentDestination?.id != R.id.nav_home) return@setOnClickListener
            findNavController().navigate(R.id.action_nav_home_to_body_resize)
            showMenuInterstitial()
            logMenuEvent("bodyresizer")
        }

        bmiItem?.setOnClickListener {
            val intent = Intent(activity, FindWithBMIActivity::class.java)
            startActivity(intent)
            showMenuInterstitial()
            logMenuEvent("bmi")
        }

        changeBgItem?.setOnClickListener {
            // Passing the fragment routes the crop result to this fragment's onActivityResult
            // rather than to the activity's.
            ImageCropperActivity.startForResult(this)
            showMenuInterstitial()
            logMenuEvent("changeBG")
        }

        birthdayItem?.setOnClickListener {
            val intent = Intent(activity, CelebBirthdayActivity::class.java)
            startActivity(intent)
            showMenuInterstitial()
            logMenuEvent("birthdaymatch")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.findViewById<View>(R.id.bottom_nav_view)?.setGone()
    }

    // Saves the cropped image into the app's pictures folder
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results fall through untouched.
        if (CropResultHelper.isCropResult(requestCode, resultCode, data)) {
            val imageBitmap = CropResultHelper.getCroppedBitmap(data)
            val context = context
            if (context != null && imageBitmap != null) {
                // The file is named from the current epoch milliseconds, such as "<millis>.png",
                // inside Pictures/<app name>. A null path means the save failed.
                val path = ImageFileUtil.saveBitmap(
                    context,
                    imageBitmap,
                    System.currentTimeMillis().toString() + ".png",
                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name)
                )
                if (path != null) {
                    Toast.makeText(context, R.string.image_saved_success, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, R.string.image_saved_failed, Toast.LENGTH_LONG).show()
                }
            } else {
                // A failure toast is shown for a missing bitmap, but when the fragment is detached
                // no toast appears at all.
                context?.let { Toast.makeText(it, R.string.image_saved_failed, Toast.LENGTH_LONG).show() }
            }
        }
    }
}
