/*
 * Shows a list of discovered devices as rows of styled text in a RecyclerView. onCreateViewHolder
 * inflates a row and caches its text view in a MobileUdpDeviceViewHolder, and onBindViewHolder
 * fills that view from the DeviceInfo at the given position. The list and the click listener are
 * public fields set from outside. list must be non-null before the adapter is first asked for its
 * count.
 */
package com.tordanor.android.base_ui.media.udpdevices;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.udp.DeviceInfo;
import com.thundernettvgo.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUdpDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to DeviceInfo at bind time, so any other element type fails
     * in onBindViewHolder.
     */
    public ArrayList list;
    /**
     * One listener shared by every row's text view. It receives only the clicked View, not a
     * position or device.
     */
    public View.OnClickListener onDeviceSelected;

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left untouched.
        if (holder instanceof MobileUdpDeviceViewHolder) {
            MobileUdpDeviceViewHolder mobileUdpDeviceViewHolder = (MobileUdpDeviceViewHolder) holder;
            Object obj = this.list.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            DeviceInfo deviceInfo = (DeviceInfo) obj;
            mobileUdpDeviceViewHolder.device = deviceInfo;
            String deviceName = deviceInfo.getDeviceName();
            TextView textView = mobileUdpDeviceViewHolder.textView;
            textView.setText(deviceName);
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.test_size_10sp));
            textView.setTypeface(ResourcesCompat.getFont(mobileUdpDeviceViewHolder.itemView.getContext(), R.font.ibmplexsans_regular));
            textView.setOnClickListener(this.onDeviceSelected);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_tracks_item_view, parent, false);
        Intrinsics.checkNotNull(inflate);
        MobileUdpDeviceViewHolder mobileUdpDeviceViewHolder = new MobileUdpDeviceViewHolder(inflate);
        View findViewById = mobileUdpDeviceViewHolder.itemView.findViewById(R.id.mobile_tracks_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // Cached once here so each bind can use the view without looking it up again.
        mobileUdpDeviceViewHolder.textView = (TextView) findViewById;
        return mobileUdpDeviceViewHolder;
    }
}
