/*
 * Checks BmiCalculator.categorize at values just below and at 18.5, 25 and 30 and at a negative
 * input, and that metric and imperial BMI give exactly 0.0 when one of their two inputs is zero.
 */
package com.velvodex.facecompare2019.util

import com.velvodex.facecompare2019.util.BmiCategory.NORMAL
import com.velvodex.facecompare2019.util.BmiCategory.OBESE
import com.velvodex.facecompare2019.util.BmiCategory.OVERWEIGHT
import com.velvodex.facecompare2019.util.BmiCategory.UNDERWEIGHT
import com.velvodex.facecompare2019.util.BmiCategory.UNKNOWN
import org.junit.Assert.assertEquals
import org.junit.Test

class BmiCalculatorTest {
    @Test
    fun categoriesStartAt18_5_25_And30() {
        // Each input maps to the category at the same index: 18.49 is still UNDERWEIGHT while 18.5
        // is NORMAL, so every bound belongs to the higher category, and -1.0 gives UNKNOWN.
        assertEquals(listOf(UNKNOWN, UNDERWEIGHT, NORMAL, NORMAL, OVERWEIGHT, OBESE),
            listOf(-1.0, 18.49, 18.5, 24.99, 25.0, 30.0).map(BmiCalculator::categorize))
    }

    @Test
    fun aMissingHeightOrWeightGivesNoBmi() {
        // The zero is the first argument here and the second below, and a delta of 0.0 rejects
        // anything but 0.0, including NaN.
        assertEquals(0.0, BmiCalculator.metricBmi(0.0, 60.0), 0.0)
        assertEquals(0.0, BmiCalculator.imperialBmi(70.0, 0.0), 0.0)
    }
}
