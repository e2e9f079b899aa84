/*
 * Pairs one category display name with the locale it belongs to.
 */
package com.melmevan.celeb_look_alike.model

import androidx.annotation.Keep

@Keep
data class RemoteCategoryName(
        val name: String,
        val locale: String
)
