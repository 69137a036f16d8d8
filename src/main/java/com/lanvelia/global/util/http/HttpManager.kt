package com.lanvelia.global.util.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit (OkHttp, Gson, RxJava2) to the backend. The base URL is the system property
 * "backend.url", else http://127.0.0.1:<"backend.port", default 8765>/. Every request carries the
 * device id and, once logged in, the token.
 */
class HttpManager private constructor(val baseUrl: String) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val builder = chain.request().newBuilder().header(HEADER_DEVICE, UserManager.getDeviceId())
            UserManager.getToken()?.let { builder.header(HEADER_TOKEN, it) }
            chain.proceed(builder.build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        const val HEADER_DEVICE = "X-Device-Id"
        const val HEADER_TOKEN = "X-Token"

        private var instance: HttpManager? = null

        @JvmStatic
        fun baseUrl(): String = System.getProperty("backend.url")
            ?: "http://127.0.0.1:${System.getProperty("backend.port", "8765")}/"

        @JvmStatic
        fun jsonBody(json: JSONObject): RequestBody =
            json.toString().toRequestBody("application/json".toMediaType())

        /** Rebuilt when the base URL setting changes (a test's server on a free port). */
        @JvmStatic
        @Synchronized
        fun getInstance(): HttpManager? {
            val url = baseUrl()
            if (instance?.baseUrl != url) {
                instance = HttpManager(url)
            }
            return instance
        }
    }
}
