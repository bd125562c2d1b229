/*
 * Supplies two string parameters, device information and navigation context, built from the
 * analytics options and the Android context; each getter's @Param annotation gives it a key and a
 * priority.
 */
package com.npaw.analytics.app.params;

import android.content.Context;

import com.npaw.core.data.DeviceInfo;
import com.npaw.core.options.AnalyticsOptions;
import com.npaw.core.util.Utils;
import com.npaw.shared.core.params.Param;

import kotlin.jvm.internal.Intrinsics;

public final class AppParams {
    private final AnalyticsOptions analyticsOptions;
    private final Context context;

    public AppParams(AnalyticsOptions analyticsOptions, Context context) {
        Intrinsics.checkNotNullParameter(analyticsOptions, "analyticsOptions");
        Intrinsics.checkNotNullParameter(context, "context");
        this.analyticsOptions = analyticsOptions;
        this.context = context;
    }

    @Param(key = "deviceInfo", priority = 9)
    public String getDeviceInfoString() {
        // Builds a new DeviceInfo from the option values on every call, resolving the device type
        // with the Android context, and returns it serialized as a JSON string.
        return new DeviceInfo.Builder().setDeviceBrand(this.analyticsOptions.getDeviceBrand()).setDeviceModel(this.analyticsOptions.getDeviceModel()).setDeviceType(this.analyticsOptions.getDeviceType(), this.context).setDeviceCode(this.analyticsOptions.getDeviceCode()).setDeviceOsName(this.analyticsOptions.getDeviceOsName()).setDeviceOsVersion(this.analyticsOptions.getDeviceOsVersion()).build().mapToJSONString();
    }

    @Param(key = "navContext", priority = 10)
    public String getNavContext() {
        // The application name found through the context serves as the navigation context value.
        return Utils.Companion.getApplicationName(this.context);
    }
}
