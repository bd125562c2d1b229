/*
 * Holds one UDP message, sent as JSON by UdpManager and also transferable through an Android
 * Parcel. writeToParcel writes messageType, then a 0/1 flag for each of deviceInfo, userInfo and
 * udpObject, followed by that object's own parcel data when present, then fromDevice. CREATOR
 * reads in the same order, so a new field must be written and read at the same position.
 */
package com.tordanor.android.base_core.domain.udp

import android.os.Parcel
import android.os.Parcelable

class UdpMessage(
        var messageType: String? = null,
        var deviceInfo: DeviceInfo? = null,
        var userInfo: UserInfo? = null,
        var udpObject: UdpObject? = null,
        var fromDevice: String = "Noname"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A flag of 0 means the object is null and nothing follows; 1 means its fields follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType)
        if (deviceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deviceInfo!!.writeToParcel(out, flags)
        }
        if (userInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userInfo!!.writeToParcel(out, flags)
        }
        if (udpObject == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            udpObject!!.writeToParcel(out, flags)
        }
        out.writeString(fromDevice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UdpMessage> = object : Parcelable.Creator<UdpMessage> {
            // Arguments are evaluated in listed order, matching the write order; fromDevice is
            // non-null because writeToParcel writes the non-null property.
            override fun createFromParcel(`in`: Parcel): UdpMessage {
                return UdpMessage(
                        messageType = `in`.readString(),
                        deviceInfo = if (`in`.readInt() == 0) null else DeviceInfo.CREATOR.createFromParcel(`in`),
                        userInfo = if (`in`.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(`in`),
                        udpObject = if (`in`.readInt() == 0) null else UdpObject.CREATOR.createFromParcel(`in`),
                        fromDevice = `in`.readString()!!
                )
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<UdpMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
