package com.tordanor.android.base_ui.media.udpdevices;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.udp.DeviceInfo;

/**
 * Holds a row's text view and the device bound to it. MediaUdpDeviceAdapter fills both in; the
 * constructor sets neither.
 */
public final class MobileUdpDeviceViewHolder extends RecyclerView.ViewHolder {
    public static final int $r8$clinit;
    public DeviceInfo device;
    public TextView textView;

    static {
        $r8$clinit = 0;
    }

    public MobileUdpDeviceViewHolder(View view) {
        super(view);
    }
}
