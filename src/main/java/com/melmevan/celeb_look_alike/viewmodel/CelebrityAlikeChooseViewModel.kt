/*
 * Adds gender, country and category choices to the photo-choosing state, each held in its own
 * LiveData. The choices are set through the setters and read through the is...Selected checks and
 * getCollectionId. clearToInitialState resets them together with the photo state.
 */
package com.melmevan.celeb_look_alike.viewmodel

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.melmevan.celeb_look_alike.model.Country
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder

@Keep
open class CelebrityAlikeChooseViewModel(application: Application) : PhotoChooseViewModel(application) {

    /*
    Holds the gender, country and category chosen alongside the photo.
     */

    var gender = MutableLiveData<Gender>()

    var country = MutableLiveData<Country>()

    var category = MutableLiveData<RemoteCategoryNameListHolder>()

    override fun clearToInitialState() {
        super.clearToInitialState()
        // Fresh LiveData objects replace the old ones, so observers must attach again to receive
        // updates.
        gender = MutableLiveData()
        country = MutableLiveData()
        category = MutableLiveData()
    }

    /**
     * FEMALE with category type t and country key c gives abr.female.t.c; any unset part appears
     * as the text null.
     */
    fun getCollectionId(): String? = "abr.${gender.value?.key}.${category.value?.type}.${country.value?.key}"

    fun isCountrySelected() = country.value != null
    fun isGenderSelected() = gender.value != null

    fun setGender(gender: Gender) {
        this.gender.value = gender
    }

    fun setCategory(holder: RemoteCategoryNameListHolder?) {
        category.value = holder
    }

    fun setCountry(country: Country) {
        this.country.value = country
    }
}
