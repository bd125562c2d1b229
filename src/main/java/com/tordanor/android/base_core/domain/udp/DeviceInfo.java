/*
 * Parcelable holding a device id and a device name, the type that UdpListener.onDeviceReceived
 * receives. writeToParcel and Creator.createFromParcel must keep the same field order, id and then
 * name.
 */
package com.tordanor.android.base_core.domain.udp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Creator();
    private final String deviceName;
    private final String id;

    public static final class Creator implements Parcelable.Creator<DeviceInfo> {
        public final DeviceInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so id is read first and name second,
            // matching the order of writeToParcel.
            return new DeviceInfo(in.readString(), in.readString());
        }

        public final DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    }

    public DeviceInfo(String id, String deviceName) {
        this.id = id;
        // id may be null, but a null deviceName is rejected. createFromParcel therefore throws if
        // the parcel's second string is null.
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.deviceName = deviceName;
    }

    public final String getId() {
        return id;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(id);
        out.writeString(deviceName);
    }
}
