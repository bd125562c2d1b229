package com.tordanor.android.data_net.analytics

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Posts each analytics event (an insert statement) as the plain-text body to the analytics service URL of the config. */
class AnalyticApiImpl : AnalyticApiGet {

    private val api: AnalyticApi by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfigProvider.config.analyticsServiceUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(AnalyticApi::class.java)
    }

    override suspend fun sendEvent(event: String) {
        // A lost event is only logged: analytics never stops the app.
        try {
            val response = api.sendAnalyticEvent(emptyMap(), event)
            if (!response.isSuccessful) SPlog.d("AnalyticApi", "event refused: ${response.code()}")
        } catch (e: Exception) {
            SPlog.d("AnalyticApi", "event not sent: ${e.message}")
        }
    }
}
