/*
 * Callback for a received list of device strings and for a single received DeviceInfo.
 */
package com.tordanor.android.base_core.domain.udp;

import java.util.List;

public interface UdpListener {
    void onDeviceListRecive(List<String> list);

    void onDeviceReceived(DeviceInfo deviceInfo);
}
