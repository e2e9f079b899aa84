/*
 * Plain record of a remote category: id, type, country and premium flag.
 */
package com.melmevan.celeb_look_alike.model

import androidx.annotation.Keep

@Keep
data class RemoteCategory(val id: String, val categoryType: String, val country: String, val premium: Boolean)
