/*
 * Runs a step-by-step selection screen: the user picks a photo, then a gender, then a country, and
 * the single button changes its role as each step is completed. All state lives in the
 * activity-scoped view model. Observers on its selected image, gender and country each call
 * updatePhotoStatus, which rebuilds the visible layouts and the button label from that state.
 * Choosing a photo first passes through a permission request, and the picker's result comes back
 * through onActivityResult to the view model, along with a Glide request and the image view. The
 * view references are assigned in onViewCreated, and every update only reaches the screen after
 * that.
 */
package com.melmevan.celeb_look_alike.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.model.Country
import com.melmevan.celeb_look_alike.model.SelectedImage
import com.melmevan.celeb_look_alike.toast
import com.melmevan.celeb_look_alike.util.RippleHelper
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import com.melmevan.celeb_look_alike.viewmodel.Gender
import com.velvodex.facecompare2019.utils.PermissionUtils

class SelectPhotoFragment : Fragment(R.layout.admcla_fragment_select_photo) {

    val viewModel: CelebrityAlikeChooseViewModel by activityViewModels()
    /**
     * The view references stay null until onViewCreated, and the safe calls on them do nothing
     * while they are null.
     */
    private var buttonLayout: ViewGroup? = null
    private var countryLayout: ViewGroup? = null
    private var genderLayout: ViewGroup? = null
    private var buttonText: TextView? = null
    private var photoImage: ImageView? = null
    private var genderRadioGroup: RadioGroup? = null
    private var subContentText: TextView? = null
    private var countryText: TextView? = null
    private var scrollView: NestedScrollView? = null

    /**
     * The photo choice starts only after PermissionUtils has handled the view model's required
     * permissions; this fragment and the activity are both handed to the view model.
     */
    private fun checkPermissionsThenChoosePhoto(activity: Activity) {
        PermissionUtils.requestPermissionsThen(
            activity,
            viewModel.requiredPerms
        ) { viewModel.startChoosePhotoIntent(this, activity) }
    }

    /**
     * Checks the states in order and takes the first that matches. With a face photo, the button
     * is hidden and the gender row shown. With a no-face photo, the gender and country rows are
     * hidden and Start asks for a new photo. While detection is pending, the button is hidden and
     * the text cleared. With no photo, Start is shown.
     */
    private fun updatePhotoStatus() {
        when {
            viewModel.isFacePhotoSelected() -> {
                hideButton()
                subContentText?.setText(viewModel.selectedImage.value!!.faceMessageResID)
                updateGenderUi()
            }
            viewModel.isNoFacePhotoSelected() -> {
                hideSelectionLayouts()
                subContentText?.setText(R.string.admcla_no_face_image)
                showStartButton()
            }
            viewModel.isPhotoSelectedButFaceNotDetectedYet() -> {
                hideButton()
                subContentText?.text = ""
            }
            else -> {
                subContentText?.text = ""
                showStartButton()
            }
        }
    }

    /**
     * The button comes back, as Continue, only here, once a country is set; with gender chosen but
     * no country it stays hidden.
     */
    private fun updateCountryUi() {
        countryLayout?.visibility = View.VISIBLE
        if (viewModel.isCountrySelected()) {
            showContinueButton()
            countryText?.text = viewModel.country.value?.name
            countryText?.alpha = 1.0f
        } else {
            countryText?.text = getString(R.string.admcla_select_country)
            // The placeholder prompt is dimmed to 0.45 alpha so it reads as unset.
            countryText?.alpha = 0.45f
        }
    }

    private fun updateGenderUi() {
        genderLayout?.visibility = View.VISIBLE
        if (viewModel.isGenderSelected()) updateCountryUi()
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so content does not shift, unlike GONE in
     * hideSelectionLayouts.
     */
    private fun hideButton() {
        buttonLayout?.visibility = View.INVISIBLE
    }

    private fun showButton() {
        buttonLayout?.visibility = View.VISIBLE
    }

    private fun showContinueButton() {
        buttonText?.text = getString(R.string.admcla_continue)
        showButton()
    }

    private fun showStartButton() {
        buttonText?.text = getString(R.string.admcla_start)
        showButton()
    }

    private fun hideSelectionLayouts() {
        genderLayout?.visibility = View.GONE
        countryLayout?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            val requestBuilder = Glide.with(this).asBitmap()
            // The elvis return leaves the whole method when the image view is gone, so the result
            // is dropped.
            activity?.let {
                viewModel.onActivityResult(
                    it,
                    requestCode, resultCode,
                    data,
                    requestBuilder,
                    photoImage ?: return,
                    true
                )
            }
        } catch (e: Exception) {
            // Any failure while handling the result is printed and shown to the user as an error.
            e.printStackTrace()
            toast(R.string.admcla_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model belongs to the activity, so without this reset the selections would
        // outlive the fragment. Leaving for the country screen destroys only the view, and a
        // rotation recreates the fragment, so both keep the selections.
        if (activity?.isChangingConfigurations != true) viewModel.clearToInitialState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonLayout = view.findViewById(R.id.btn)
        countryLayout = view.findViewById(R.id.countryLayout)
        genderLayout = view.findViewById(R.id.genderLayout)
        buttonText = view.findViewById(R.id.btnTxt)
        photoImage = view.findViewById(R.id.imgPhoto)
        genderRadioGroup = view.findViewById(R.id.genderRadioGroup)
        subContentText = view.findViewById(R.id.txtSubContent)
        countryText = view.findViewById(R.id.txtCountry)
        scrollView = view.findViewById(R.id.scrollView)
        RippleHelper.applyRippleToViews(buttonLayout)
        RippleHelper.applyRippleToImages(photoImage)

        // Taps are ignored while face detection is pending. Otherwise the button opens the photo
        // picker, reminds the user about a missing gender or country, or, with everything set,
        // moves on to the category screen.
        buttonLayout?.setOnClickListener {
            activity?.let {
                if (!viewModel.isPhotoSelectedButFaceNotDetectedYet()) {
                    if (!viewModel.isFacePhotoSelected()) {
                        checkPermissionsThenChoosePhoto(it)
                    } else if (!viewModel.isGenderSelected()) {
                        toast(R.string.admcla_select_gender_msg)
                    } else if (!viewModel.isCountrySelected()) {
                        toast(R.string.admcla_select_country_msg)
                    } else findNavController()
                        .navigate(R.id.action_admcla_selectPhotoFragment_to_selectCategoryFragment)
                }
            }
        }

        photoImage?.setOnClickListener {
            activity?.let { checkPermissionsThenChoosePhoto(it) }
        }

        countryLayout?.setOnClickListener {
            findNavController().navigate(R.id.action_admcla_selectPhotoFragment_to_selectCountryFragment)
        }

        // A recreated view has a fresh ImageView, for example after returning from the country
        // screen, so the stored image is reloaded from its uri.
        if (viewModel.isPhotoSelected()) {
            photoImage?.let { photoImage: ImageView ->
                Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.fitCenterTransform())
                    .load(viewModel.selectedImage.value?.uri)
                    .into(photoImage)
            }
            updatePhotoStatus()
        }

        // LiveData hands over its current value when observation starts, so these observers also
        // run once on a rebuilt view. Null values are skipped.
        viewModel.selectedImage.observe(viewLifecycleOwner, object : Observer<SelectedImage> {
            override fun onChanged(t: SelectedImage?) {
                t ?: return
                updatePhotoStatus()
            }

        })

        viewModel.gender.observe(viewLifecycleOwner, object : Observer<Gender> {
            override fun onChanged(t: Gender?) {
                t ?: return
                // The chosen category is cleared on every gender value delivered, including that
                // first delivery when the view is rebuilt.
                viewModel.setCategory(null)
                updatePhotoStatus()
            }
        })

        viewModel.country.observe(viewLifecycleOwner, object : Observer<Country> {
            override fun onChanged(t: Country?) {
                t ?: return
                updatePhotoStatus()
            }

        })

        // setGender triggers the gender observer, which shows the country row. The scroll is
        // posted so it runs after layout and brings that row into view.
        genderRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            viewModel.setGender(if (checkedId == R.id.genderRadioMale) Gender.MALE else Gender.FEMALE)
            scrollView?.post {
                scrollView?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

}
