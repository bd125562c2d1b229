/*
 * Request body for QR-code login. Gson serializes it with the keys "qrIdentifier" and
 * "deviceInfo". Both values are checked for null at construction and cannot change afterwards.
 */
package com.tordanor.android.data_net.login.qr;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class QrCodeLoginDTORequest {
    /**
     * The SerializedName annotations fix the JSON keys, so renaming these fields does not change
     * the request body.
     */
    @SerializedName("deviceInfo")
    private final QrCodeLoginDeviceInfoDTORequest deviceInfo;
    @SerializedName("qrIdentifier")
    private final String qrIdentifier;

    /**
     * The constructor takes the identifier first, which is the opposite of the field declaration
     * order.
     */
    public QrCodeLoginDTORequest(String qrIdentifier, QrCodeLoginDeviceInfoDTORequest deviceInfo) {
        Intrinsics.checkNotNullParameter(qrIdentifier, "qrIdentifier");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.qrIdentifier = qrIdentifier;
        this.deviceInfo = deviceInfo;
    }

    public final QrCodeLoginDeviceInfoDTORequest getDeviceInfo() {
        return this.deviceInfo;
    }

    public final String getQrIdentifier() {
        return this.qrIdentifier;
    }
}
