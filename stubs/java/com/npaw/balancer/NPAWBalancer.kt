// Stand-in for the NPAW CDN balancer (not served): requests go through a plain OkHttp client unchanged.
package com.npaw.balancer

import okhttp3.OkHttpClient

interface NPAWBalancer {
    val balancer: Balancer

    class Balancer {
        var client: OkHttpClient? = OkHttpClient()
            private set

        fun setCustomOkHttpClient(okHttpClient: OkHttpClient) {
            client = okHttpClient
        }
    }
}
