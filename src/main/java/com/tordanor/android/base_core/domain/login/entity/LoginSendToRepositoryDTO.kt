/*
 * Holds login, subscriber and device values as nullable properties that default to null, and
 * isEmpty uses reflection over the class's declared fields to report whether none of them has been
 * set.
 */
package com.tordanor.android.base_core.domain.login.entity

data class LoginSendToRepositoryDTO(
        var timezone: String? = null,
        var deviceISP: String? = null,
        var deviceIdentifier: String? = null,
        var apiVersion: String? = null,
        var deviceFirmware: String? = null,
        var packageName: String? = null,
        var providerId: String? = null,
        var deviceExternalIP: String? = null,
        var devices: String? = null,
        var accountNumber: String? = null,
        var version: String? = null,
        var expirationTime: String? = null,
        var profileId: String? = null,
        var packageId: String? = null,
        var subscriberName: String? = null,
        var deviceModel: String? = null,
        var location: String? = null,
        var subscriberPin: String? = null,
        var defaultProfileId: String? = null,
        var screenSaverTime: Long? = null,
        var logoUrl: String? = null,
        var subscriberId: String? = null,
        var chatPublishKey: String? = null,
        var chatSubscribeKey: String? = null,
        var isGuestMode: Boolean? = null,
        var lastName: String? = null,
        var startChannelId: Int? = null
) {

    /**
     * Returns false at the first field holding a non-null value other than a Long of -1; for
     * example screenSaverTime = -1L alone still gives true, but startChannelId = -1 gives false
     * because it is an Int.
     */
    fun isEmpty(): Boolean {
        val fields = LoginSendToRepositoryDTO::class.java.declaredFields
        for (field in fields) {
            try {
                // Backing fields are private, so access must be opened before get; any exception
                // is only printed, and that field is treated as unset.
                field.isAccessible = true
                if (field.get(this) != null) {
                    // A Long field holding -1 counts as unset
                    if ((field.get(this) is Long) && field.get(this) as Long == -1L) continue
                    return false
                }
            } catch (e: Exception) {
                println("Exception occured in processing")
            }
        }
        return true
    }
}
