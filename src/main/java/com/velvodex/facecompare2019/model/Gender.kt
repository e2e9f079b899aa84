/*
 * Two-value gender tag; CelebBMIModel holds one as a required, non-null field.
 */
package com.velvodex.facecompare2019.model

enum class Gender {
    MALE,
    FEMALE
}
