/*
 * Groups a category type's localized names and maps that type, plus an optional gender, to its
 * display image. getName picks a name from the list by locale, while the three image methods build
 * a remote URL, a bundled asset path or a drawable resource id from the same type string. A null
 * gender is treated as male in all three image methods.
 */
package com.melmevan.celeb_look_alike.model

import android.net.Uri
import androidx.annotation.Keep
import androidx.core.net.toUri
import com.melmevan.celeb_look_alike.CelebLookAlikeApp
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.viewmodel.Gender

@Keep
data class RemoteCategoryNameListHolder(
    val type: String,
    val order: Int,
    val names: List<RemoteCategoryName>,
    var premium: Boolean = false
) {
    // Returns the name for the given locale, falling back to the English one
    fun getName(locale: String): String {
        // Stays empty unless an "en" entry is seen, so it is what comes back when neither the
        // locale nor English matches; with several "en" entries the last one wins.
        var firstName = ""
        for (name in names) {
            // An exact locale match returns at once, even if an "en" entry came earlier; e.g.
            // names en:"Singer", fr:"Chanteur" with locale "fr" gives "Chanteur", with "de" gives
            // "Singer".
            if (locale == name.locale) {
                return name.name
            } else if ("en" == name.locale) {
                firstName = name.name
            }
        }
        return firstName
    }

    fun getRemoteImgPath(gender: Gender?): Uri?{
       // The final path segment is always "en", whatever locale is in use.
       return "${CelebLookAlikeApp.imageHost}collection/featured/${(gender ?: Gender.MALE).key}/${type}/en".toUri()
    }
    fun getImgPath(gender: Gender?): Uri? = "file:///android_asset/${(gender ?: Gender.MALE).key}/${type}/en.png".toUri()
    fun getImgResId(gender: Gender?): Int {
        val isMale = (gender ?: Gender.MALE) == Gender.MALE
        // Any type not listed yields 0 rather than a drawable id.
        return when (type) {
            "activist" -> if (isMale) R.drawable.img_activist_m else R.drawable.img_activist_f
            "social_media" -> if (isMale) R.drawable.img_socialmedi_m else R.drawable.img_socialmedi_f
            "actor" -> if (isMale) R.drawable.img_actress_m else R.drawable.img_actress_f
            "actress" -> if (isMale) R.drawable.img_actress_m else R.drawable.img_actress_f
            "singer" -> if (isMale) R.drawable.img_singer_m else R.drawable.img_singer_f
            "painter" -> if (isMale) R.drawable.img_painter_m else R.drawable.img_painter_f
            "writer" -> if (isMale) R.drawable.img_writer_m else R.drawable.img_writer_f
            "tv" -> if (isMale) R.drawable.img_tv_m else R.drawable.img_tv_f
            "all" -> if (isMale) R.drawable.img_all_m else R.drawable.img_all_f
            "chef" -> if (isMale) R.drawable.img_chef_m else R.drawable.img_chef_f
            "model" -> if (isMale) R.drawable.img_model_m else R.drawable.img_model_f
            "sport" -> if (isMale) R.drawable.img_sport_m else R.drawable.img_sport_f
            "billionaire" -> if (isMale) R.drawable.img_billionaire_m else R.drawable.img_billionaire_f
            "director" -> if (isMale) R.drawable.img_director_m else R.drawable.img_journalist_f
            "journalist" -> if (isMale) R.drawable.img_journalist_m else R.drawable.img_journalist_f
            "historical" -> if (isMale) R.drawable.img_historical_m else R.drawable.img_historical_f
            "politician" -> if (isMale) R.drawable.img_politician_m else R.drawable.img_politician_f
            else -> 0
        }
    }

}
