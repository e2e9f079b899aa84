package com.velvodex.facecompare2019.model

import java.io.Serializable

/**
 * One celebrity of the server's BMI list; image is the photo's URL.
 */
data class CelebBMIModel(
    val name: String?,
    val image: String?,
    val bmi: Double?,
    val gender: Gender
) : Serializable
