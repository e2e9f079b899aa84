/*
 * Computes BMI from metric or imperial input, sorts it into a BmiCategory and formats it; null or
 * zero input yields 0.0, which categorize turns into UNKNOWN.
 */
package com.velvodex.facecompare2019.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow

object BmiCalculator {
    fun categorize(value: Double): BmiCategory {
        return when {
            // Negatives and the 0.0 that the BMI functions return for missing input are UNKNOWN.
            value <= 0 -> BmiCategory.UNKNOWN
            // Lower bounds are inclusive, so 18.5 is NORMAL and 25.0 is OVERWEIGHT.
            value < 18.5 -> BmiCategory.UNDERWEIGHT
            value < 25 -> BmiCategory.NORMAL
            value < 30 -> BmiCategory.OVERWEIGHT
            else -> BmiCategory.OBESE
        }
    }

    fun metricBmi(heightCm: Double?, weightKg: Double?): Double {
        if (heightCm == null || heightCm == 0.0 || weightKg == null || weightKg == 0.0) return 0.0
        // Example: 81 kg at 180 cm gives 81 / 3.24 = 25.0.
        return weightKg / (heightCm / 100.0).pow(2)
    }

    fun imperialBmi(heightInch: Double?, weightPound: Double?): Double {
        if (heightInch == null || heightInch == 0.0 || weightPound == null || weightPound == 0.0) return 0.0
        return weightPound * 703 / heightInch.pow(2.0)
    }

    /**
     * Keeps at most two decimals and uses a dot separator in every locale, so 25.0 becomes "25".
     */
    fun format2(value: Double): String = DecimalFormat("###0.##", DecimalFormatSymbols(Locale.US)).format(value)
}
