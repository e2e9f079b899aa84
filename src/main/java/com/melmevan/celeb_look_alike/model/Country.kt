/*
 * Describes a country by display name, flag drawable resource and key.
 */
package com.melmevan.celeb_look_alike.model

import androidx.annotation.Keep

@Keep
data class Country(
    val name:String,
    val flagResId:Int,
    val key:String,
) {
}
