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
    var userAnonymousId: String? = null
    var networkIP: String? = null
    var username: String? = null
    var networkIsp: String? = null
    var contentPackage: String? = null
    var deviceId: String? = null
    var appReleaseVersion: String? = null
    var contentCustomDimension1: String? = null
    private var cdnNodeParsed = false
    private var manifestParsed = false

    /**
     * Stored but never read in this stub; in the NPAW SDK these flags switch on CDN node detection
     * and manifest parsing.
     */
    fun setParseCdnNode(value: Boolean) { cdnNodeParsed = value }
    fun setParseManifest(value: Boolean) { manifestParsed = value }
}
