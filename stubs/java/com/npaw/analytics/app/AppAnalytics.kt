// Stand-in for NPAW app analytics (not served): records nothing.
package com.npaw.analytics.app

class AppAnalytics {
    var appParams: Any? = null
    var screenName: String? = null
        private set

    fun begin(screenName: String) {
        this.screenName = screenName
    }
}
