package com.velvodex.facecompare2019.util

enum class BmiCategory {
    UNKNOWN,
    UNDERWEIGHT,
    NORMAL,
    OVERWEIGHT,
    OBESE;

    // Color resource ids
    fun getBMIColorResId(): Int = when (this) {
        UNKNOWN -> 2131099783
        // UNDERWEIGHT and OVERWEIGHT share one color id.
        UNDERWEIGHT -> 2131099793
        NORMAL -> 2131099788
        OVERWEIGHT -> 2131099793
        OBESE -> 2131099797
    }
}
