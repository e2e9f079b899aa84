/*
 * Picks a random Int or Float from a Kotlin range, making a new java.util.Random on every call.
 */
@file:JvmName("RandomKt")

package com.agrawalsuneet.dotsloader.utils

import java.util.Random

/**
 * Inclusive of both ends: 1..5 gives nextInt(5) + 1, so 1 to 5.
 */
fun ClosedRange<Int>.random(): Int {
    val random = Random()
    // Without the + 1, nextInt would never return the end value.
    return random.nextInt((this.endInclusive + 1) - this.start) + this.start
}

/**
 * Result lies in [start, endInclusive), since nextFloat never reaches 1.
 */
fun ClosedFloatingPointRange<Float>.random(): Float {
    val random = Random()
    return random.nextFloat() * (this.endInclusive - this.start) + this.start
}
