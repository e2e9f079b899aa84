/*
 * Declares two Retrofit suspend GET endpoints that return the raw Response of a parsed list, so
 * callers can check status codes themselves.
 */
package com.velvodex.facecompare2019.rest

import com.velvodex.facecompare2019.model.BirthDayModel
import com.velvodex.facecompare2019.model.CelebBMIModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FaceAppApi {

    /**
     * The leading slash makes each path replace any path part of the base URL.
     */
    @GET("/v1/birthday")
    suspend fun birthdays(@Query("key") key: String): Response<List<BirthDayModel>>

    @GET("/storage/stream/facecompare/bmi_data.json")
    suspend fun bmi(): Response<List<CelebBMIModel>>
}
