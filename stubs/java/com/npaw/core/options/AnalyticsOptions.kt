// Stand-in for NPAW analytics options (not served): the content values that the app sets.
package com.npaw.core.options

class AnalyticsOptions {
    var contentId: String? = null
    var contentResource: String? = null
    var contentDrm: String? = null
    var contentTitle: String? = null
    var contentSubtitles: String? = null
    var isLive: Boolean? = null
    var program: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceType: String? = null
    var deviceCode: String? = null
    var deviceOsName: String? = null
    var deviceOsVersion: String? = null
}
