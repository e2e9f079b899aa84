/*
 * Lazily builds one shared Retrofit instance on the first create call, with the base URL stored by
 * initBaseUrl, Gson parsing, fixed timeouts and a projectId header on every request. initBaseUrl
 * must run before that first create; later calls to it don't change the instance already built.
 */
package com.velvodex.facecompare2019.rest

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.velvodex.facecompare2019.core.Dirham
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private lateinit var dirhamUrl: String

    @JvmStatic
    fun initBaseUrl(context: Context) {
        dirhamUrl = Dirham.url(context)
    }

    fun <T> create(service: Class<T>?) = retrofit.create(service)

    private val okHttpClient by lazy {
        OkHttpClient()
    }
    /**
     * Reading dirhamUrl here throws if initBaseUrl has not been called yet.
     */
    private val retrofit by lazy {
        Log.e("AppClient", "Creating Retrofit Client")
        Retrofit.Builder()
            .baseUrl(dirhamUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(okHttpClient.newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(ProjectIdInterceptor())
                .dispatcher(Dispatcher().apply {
                    // Retrofit suspend calls are enqueued, so this dispatcher runs them one at a
                    // time and queues the rest.
                    maxRequests = 1
                }).build())
            .build()
    }

    private class ProjectIdInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            try {
                val builder = request.newBuilder()
                    .header("projectId",  "YOUR_PROJECT_ID")
                request = builder.build()
            } catch (e: Exception) {
                Log.d(RetrofitClient.javaClass.simpleName, "request error: ${e.message}")
            }

            return chain.proceed(request)
        }
    }
}
