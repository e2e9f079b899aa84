/*
 * Builds a ReplicaApi backed by Retrofit. JSON is converted with the app's Gson instance, and
 * requests go through an OkHttp client that keeps an HTTP response cache in the context's cache
 * directory.
 */
package com.melmevan.celeb_look_alike.rest

import android.content.Context
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.gson.GsonProvider
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ReplicaApiProvider {

    fun createReplicaApi(context: Context): ReplicaApi {
        val gson = GsonProvider.create()
        val cache =
            Cache(context.cacheDir, 10 * 1024 * 1024) //10 MB
        val okHttpClient =
            OkHttpClient().newBuilder()
                .cache(cache)
                .build()

        val retrofit =
            Retrofit.Builder()
                .baseUrl(context.getString(R.string.admcla_api_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        return retrofit.create(ReplicaApi::class.java)
    }
}
