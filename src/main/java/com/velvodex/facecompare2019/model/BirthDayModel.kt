package com.velvodex.facecompare2019.model

import java.io.Serializable

/**
 * A celebrity born on the asked date, as the server's birthday query gives it.
 */
data class BirthDayModel(
    val imageUrl: String?,
    val mainPerson: String?
) : Serializable
