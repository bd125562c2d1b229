/*
 * Parcelable holding a user id and a user name. Unlike DeviceInfo, neither field is checked for
 * null, so missing strings in a parcel read back as nulls.
 */
package com.tordanor.android.base_core.domain.udp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Parcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator();
    private final String id;
    private final String userName;

    public static final class Creator implements Parcelable.Creator<UserInfo> {
        public final UserInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Reads the id and then the user name, the same order writeToParcel writes them.
            // Changing one order without the other would swap the two fields.
            return new UserInfo(in.readString(), in.readString());
        }

        public final UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    }

    public UserInfo(String id, String userName) {
        // Both values are stored unchecked, so getId and getUserName may return null.
        this.id = id;
        this.userName = userName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getUserName() {
        return this.userName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.userName);
    }
}
