/*
 * Holds the payload of a login response as Gson deserializes it from JSON, with each property
 * bound to its JSON key by @SerializedName so that Kotlin names can differ from the wire names.
 * Nearly every property is nullable and defaults to null, so a key missing from the response
 * leaves that setting unset rather than failing the parse. Because every constructor parameter has
 * a default, Kotlin also generates a no-argument constructor, and Gson can use it to apply these
 * defaults before filling in the keys that are present. The class holds no logic beyond a
 * hand-written toString.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.base_core.domain.announcement.Announcement

import java.util.HashMap

data class LoginPayloadResponse(
    @SerializedName("backgroundUrl") val backgroundUrl: String? = null,
    @SerializedName("subTheme") val subTheme: String? = null,
    @SerializedName("startPage") val startPage: String? = null,
    @SerializedName("themeVideoType") val themeVideoType: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("toa") val toa: Boolean? = null,
    @SerializedName("timeDelta") val timeDelta: Any? = null,
    @SerializedName("catchupEnabled") val catchupEnabled: Boolean? = null,
    @SerializedName("tvEnabled") val tvEnabled: Boolean? = null,
    @SerializedName("featuredCarouselsEnabled") val featuredCarouselsEnabled: Boolean? = false,
    @SerializedName("subscriberPin") val subscriberPin: String? = null,
    @SerializedName("customVideoUrl") val customVideoUrl: String? = null,
    @SerializedName("epgEnabled") val epgEnabled: Boolean? = null,
    @SerializedName("deviceISP") val deviceISP: String? = null,
    @SerializedName("deviceIdentifier") val deviceIdentifier: String? = null,
    @SerializedName("apiVersion") val apiVersion: String? = null,
    @SerializedName("deviceFirmware") val deviceFirmware: String? = null,
    @SerializedName("packageName") val packageName: String? = null,
    @SerializedName("deviceExternalIP") val deviceExternalIP: String? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("offset") val offset: String? = null,
    @SerializedName("devices") val devices: String? = null,
    @SerializedName("screensaver") val screensaver: Int? = null,
    @SerializedName("radioEnabled") val radioEnabled: Boolean? = null,
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("menuTheme") val menuTheme: String? = null,
    @SerializedName("deviceThemes") val deviceThemes: String? = null,
    @SerializedName("vodEnabled") val vodEnabled: Boolean? = null,
    @SerializedName("tvShowEnabled") val tvshowEnabled: Boolean? = null,
    @SerializedName("expirationTime") val expirationTime: String? = null,
    @SerializedName("profileId") val profileId: String? = null,
    @SerializedName("providerId") val providerId: String? = null,
    @SerializedName("packageId") val packageId: String? = null,
    @SerializedName("subscriberName") val subscriberName: String? = null,
    @SerializedName("deviceModel") val deviceModel: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
    @SerializedName("libEnabled") val libraryEnabled: Boolean? = null,
    @SerializedName("remainsLockSeconds") val remainsLockSeconds: String? = null,
    @SerializedName("announcements") val announcements: List<Announcement>? = null,
    @SerializedName("tokens") val tokens: HashMap<String, String>? = null,
    @SerializedName("chatEnabled") val isChatEnabled: Boolean? = null,
    @SerializedName("subscriberId") val subscriberId: String? = null,
    @SerializedName("toaActive") val isToaActive: Boolean? = null,
    @SerializedName(value = "inAppCredentialsChangeEnabled") val inAppCredentialsChangeEnabled: Boolean = false,
    @SerializedName(value = "lastName") val lastName: String? = null,
    @SerializedName(value = "liveEventEnabled") val isLiveEventEnabled: Boolean = false,
    @SerializedName(value = "liveEventRecordsEnabled") val isLiveEventRecordsEnabled: Boolean = false,
    @SerializedName(value = "startChannelId") val startChannelId: Int? = null,
    @SerializedName(value = "currentSubscriptionActive") val currentSubscriptionActive: Boolean? = null
) {

    // Replaces the generated data-class toString with a fixed template. A property added to the
    // constructor does not appear in this output until it is also added to the string by hand.
    override fun toString(): String {
        // The template lists the properties in constructor order using the Kotlin property names,
        // not the JSON keys, so the output shows libraryEnabled rather than libEnabled. Null
        // values print as the text null, and announcements and tokens print through their own List
        // and HashMap toString.
        return "LoginPayloadResponse(backgroundUrl=$backgroundUrl, subTheme=$subTheme, startPage=$startPage, themeVideoType=$themeVideoType, timezone=$timezone, toa=$toa, timeDelta=$timeDelta, catchupEnabled=$catchupEnabled, tvEnabled=$tvEnabled, featuredCarouselsEnabled=$featuredCarouselsEnabled, subscriberPin=$subscriberPin, customVideoUrl=$customVideoUrl, epgEnabled=$epgEnabled, deviceISP=$deviceISP, deviceIdentifier=$deviceIdentifier, apiVersion=$apiVersion, deviceFirmware=$deviceFirmware, packageName=$packageName, deviceExternalIP=$deviceExternalIP, backgroundColor=$backgroundColor, offset=$offset, devices=$devices, screensaver=$screensaver, radioEnabled=$radioEnabled, sessionId=$sessionId, accountNumber=$accountNumber, version=$version, logoUrl=$logoUrl, menuTheme=$menuTheme, deviceThemes=$deviceThemes, vodEnabled=$vodEnabled, tvshowEnabled=$tvshowEnabled, expirationTime=$expirationTime, profileId=$profileId, providerId=$providerId, packageId=$packageId, subscriberName=$subscriberName, deviceModel=$deviceModel, location=$location, redirectUrl=$redirectUrl, libraryEnabled=$libraryEnabled, remainsLockSeconds=$remainsLockSeconds, announcements=$announcements, tokens=$tokens, isChatEnabled=$isChatEnabled, subscriberId=$subscriberId, isToaActive=$isToaActive, inAppCredentialsChangeEnabled=$inAppCredentialsChangeEnabled, lastName=$lastName, isLiveEventEnabled=$isLiveEventEnabled, isLiveEventRecordsEnabled=$isLiveEventRecordsEnabled, startChannelId=$startChannelId, currentSubscriptionActive=$currentSubscriptionActive)"
    }
}
