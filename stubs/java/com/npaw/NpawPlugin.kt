// Stand-in for the NPAW SDK (not served): analytics do nothing; the CDN balancer hands every request through unchanged.
package com.npaw

import android.app.Activity
import com.npaw.analytics.app.AppAnalytics
import com.npaw.analytics.video.VideoAdapter
import com.npaw.balancer.NPAWBalancer
import com.npaw.core.options.AnalyticsOptions
import com.npaw.exoplayer.CommonExoPlayerAdapter

class NpawPlugin(val accountCode: String, val analyticsOptions: AnalyticsOptions) : NPAWBalancer {
    val appAnalytics: AppAnalytics? = AppAnalytics()
    override val balancer = NPAWBalancer.Balancer()

    fun videoBuilder() = VideoBuilder()

    class VideoBuilder {
        private var playerAdapter: CommonExoPlayerAdapter? = null
        fun setPlayerAdapter(playerAdapter: CommonExoPlayerAdapter): VideoBuilder = apply { this.playerAdapter = playerAdapter }
        fun build() = VideoAdapter(playerAdapter)
    }
}

object NpawPluginProvider {
    private var instance: NpawPlugin? = null

    @JvmStatic
    fun getInstance(): NpawPlugin? = instance

    @JvmStatic
    fun initialize(accountCode: String, activity: Activity?, analyticsOptions: AnalyticsOptions) {
        instance = NpawPlugin(accountCode, analyticsOptions)
    }

    @JvmStatic
    fun destroy() {
        instance = null
    }
}
