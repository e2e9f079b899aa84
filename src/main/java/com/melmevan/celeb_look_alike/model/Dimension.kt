/*
 * Holds an integer x and y pair, both zero by default, that can be serialized.
 */
package com.melmevan.celeb_look_alike.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Dimension(val x:Int=0,val y:Int=0):Serializable {
}
