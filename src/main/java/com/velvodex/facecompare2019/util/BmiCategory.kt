/*
 * Maps each BMI band to a color resource; UNDERWEIGHT and OVERWEIGHT share one warning color, so
 * color alone can't tell them apart.
 */
package com.velvodex.facecompare2019.util

import com.velvodex.facecompare2019.R

enum class BmiCategory {
    UNKNOWN,
    UNDERWEIGHT,
    NORMAL,
    OVERWEIGHT,
    OBESE;

    // Color resource ids
    fun getBMIColorResId(): Int = when (this) {
        UNKNOWN -> R.color.bmi_unknown
        UNDERWEIGHT -> R.color.bmi_warning
        NORMAL -> R.color.bmi_normal
        OVERWEIGHT -> R.color.bmi_warning
        OBESE -> R.color.bmi_obese
    }
}
