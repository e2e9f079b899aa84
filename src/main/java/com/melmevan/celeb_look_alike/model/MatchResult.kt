/*
 * Holds one comparison: source and target image URIs, similarity, optional text, creation time.
 */
package com.melmevan.celeb_look_alike.model

import androidx.annotation.Keep
import java.util.Date

@Keep
data class MatchResult(val uuid: String, val sourceImageUri: String, val targetImageUri: String, val similarty: Float, val infoText: String?, val date: Date = Date())
