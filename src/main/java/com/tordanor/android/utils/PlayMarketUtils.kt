/*
 * Downloads the app's Play Store page and searches its inline scripts for a four-part version
 * string. The third part is saved to shared preferences as an Int, and any failure saves 0.
 */
package com.tordanor.android.utils

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup

import java.util.regex.Pattern

suspend fun checkIfAppVersionOnPlayMarket(sharedPreferences: TordanorSharedPreferences) {
    val url = "https://play.google.com/store/apps/details?id=${AppConfigProvider.config.appId}"
    val buildVersion = realVersionDetection(url)
    sharedPreferences.savePlayMarketState(buildVersion)
}

suspend fun realVersionDetection(url: String): Int {
    return withContext(Dispatchers.IO) {
        try {
            val patternVersion = Pattern.compile("\\[\\[\\\"\\d+\\.\\d+\\.\\d+\\.\\d+\\\"\\]\\]")
            var actualVersion: Int = 0
            // The Jsoup fetch blocks, which is why it runs under Dispatchers.IO. A network error
            // lands in the catch and yields 0.
            val doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36").get()
            val vars = doc.body().getElementsByTag("script")
            // The first script that matches decides the result. If no script matches, the result
            // stays 0.
            for (i in vars) {
                val matcherVersion = patternVersion.matcher(i.data())
                if (matcherVersion.find()) {
                    val numti = i.data().subSequence(matcherVersion.start(), matcherVersion.end())
                    SPlog.d("App", " version $numti ")
                    val inti = numti.split(".")
                    if (inti.size >= 2) {
                        actualVersion = inti[2].toInt()
                        break
                    }
                }
            }
            actualVersion
        } catch (e: Exception) {
            0
        }
    }
}
