/*
 * Two genders, each with a key that is its lowercase name, such as male.
 */
package com.melmevan.celeb_look_alike.viewmodel

enum class Gender {MALE, FEMALE;
    val key: String
        get() = name.lowercase()
}
