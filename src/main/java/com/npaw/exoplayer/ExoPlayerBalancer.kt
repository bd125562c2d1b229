/*
 * Builds ExoPlayer data-source and media-source factories whose HTTP calls go through the
 * balancer's OkHttp client when the NPAWBalancer reference and its client exist. Otherwise it uses
 * a client built from a fallback OkHttpClient, with an interceptor that logs each request and
 * passes it on unchanged. Extra headers are added by another interceptor on a copy of the chosen
 * client. Factories capture the client when they are created, so a custom client must be set
 * before they are requested.
 */
package com.npaw.exoplayer

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.Log.Balancer
import com.npaw.shared.extensions.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {
    private var fallbackClient: OkHttpClient = OkHttpClient()

    private val fallbackInterceptor = Interceptor { chain ->
        Log.Balancer.debug("Cannot intercept ${chain.request()} with Balancer due to null reference")
        chain.proceed(chain.request())
    }

    /**
     * addHeader appends rather than replaces, so a header the request already has ends up with two
     * values.
     */
    private fun addHeaders(headers: Map<String, String>, chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        headers.entries.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        return chain.proceed(requestBuilder.build())
    }

    /**
     * This runs on every factory request, so with no balancer client each call logs the error and
     * builds a new fallback client.
     */
    private fun getHttpClient(): OkHttpClient {
        val balancerClient = npawPlugin?.balancer?.client
        return balancerClient ?: fallbackClient.newBuilder().apply {
            Log.Balancer.error("Cannot intercept requests with Balancer due to null reference")
            addInterceptor(fallbackInterceptor)
        }.build()
    }

    fun getDataSourceFactory(): DataSource.Factory =
        OkHttpDataSource.Factory(getHttpClient()::newCall)

    fun getMediaSourceFactory(): DefaultMediaSourceFactory {
        return DefaultMediaSourceFactory(getDataSourceFactory())
    }

    fun setCustomOkHttpClient(okHttpClient: OkHttpClient): ExoPlayerBalancer {
        if (npawPlugin == null) {
            fallbackClient = okHttpClient
        } else {
            npawPlugin.balancer.setCustomOkHttpClient(okHttpClient)
        }
        return this
    }

    fun getDataSourceFactory(headers: Map<String, String>?): DataSource.Factory {
        // Null or empty headers fall back to the plain factory.
        return headers?.takeIf {
            it.isNotEmpty()
        }?.let {
            OkHttpDataSource.Factory(getHttpClient().newBuilder()
                .run {
                    addInterceptor {
                        chain -> addHeaders(it, chain)
                    }
                    build()
                }::newCall
            )
        } ?: getDataSourceFactory()
    }
}
