/*
 * Declares the Retrofit endpoints for celebrity details and for the male and female category
 * collections and their name lists. Each method returns an unexecuted Call, which the caller must
 * execute or enqueue before any request is sent.
 */
package com.melmevan.celeb_look_alike.rest

import com.melmevan.celeb_look_alike.model.CelebInfo
import com.melmevan.celeb_look_alike.model.RemoteCategory
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ReplicaApi {

    @GET("celebrity/info")
    fun getCelebInfo(@Query("id") uuid: String): Call<CelebInfo>

    @GET("collection/male")
    fun getMaleCategories(): Call<List<RemoteCategory>>

    @GET("collection/female")
    fun getFemaleCategories(): Call<List<RemoteCategory>>

    @GET("collection/male/names")
    fun getMaleCategoryNames(): Call<List<RemoteCategoryNameListHolder>>

    @GET("collection/female/names")
    fun getFemaleCategoryNames(): Call<List<RemoteCategoryNameListHolder>>

}
