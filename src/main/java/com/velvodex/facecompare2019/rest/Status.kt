package com.velvodex.facecompare2019.rest

/**
 * Status of a [Resource].
 */
enum class Status {
    /**
     * Data is ready in Resource.data.
     */
    SUCCESS,
    /**
     * Resource.msg explains the failure.
     */
    ERROR,
    LOADING
}
