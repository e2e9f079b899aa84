/*
 * Wraps a value with a SUCCESS, ERROR or LOADING status through the companion factories; only
 * error sets msg, while success and loading leave it null.
 */
package com.velvodex.facecompare2019.rest

/**
 *  A generic class that holds a value with its loading status.
 */
data class Resource<T>(
        val status: Status,
        val data: T?,
        val msg: String?
) {

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Data defaults to null but may be passed along with the message.
         */
        fun <T> error(msg: String, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
