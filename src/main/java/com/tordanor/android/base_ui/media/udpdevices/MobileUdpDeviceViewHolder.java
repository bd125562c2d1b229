/*
 * Plain row holder filled by MediaUdpDeviceAdapter. textView is set once at creation and device on
 * every bind.
 */
package com.tordanor.android.base_ui.media.udpdevices;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.udp.DeviceInfo;

public final class MobileUdpDeviceViewHolder extends RecyclerView.ViewHolder {
    public DeviceInfo device;
    public TextView textView;

    public MobileUdpDeviceViewHolder(View view) {
        super(view);
    }
}
