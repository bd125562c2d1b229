/*
 * Detects particular hardware and app builds from android.os.Build fields and application id
 * strings, so callers can switch behaviour per device. Every check is an exact, case-sensitive
 * match made null-tolerant by Intrinsics.areEqual, except the model substring test in
 * isPixelDevice. The singleton also carries two fixed values: version 3 and theme selection
 * switched on.
 */
package com.tordanor.android.base_core;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MagicDevicesUtils {
    public static final MagicDevicesUtils INSTANCE;
    public static final boolean isThemeSelectionEnable;
    public static final int version;

    static {
        MagicDevicesUtils magicDevicesUtils = new MagicDevicesUtils();
        INSTANCE = magicDevicesUtils;
        version = 3;
        isThemeSelectionEnable = true;
    }

    private MagicDevicesUtils() {
    }

    private static boolean isAmlogic() {
        return Intrinsics.areEqual(Build.HARDWARE, "amlogic");
    }

    /**
     * True only when manufacturer and brand both equal the one listed string and the model is one
     * of the listed codes; any other brand returns false whatever the model.
     */
    public static boolean deviceIsPhoneNotStb() {
        return Intrinsics.areEqual(Build.MANUFACTURER, "samsung") && Intrinsics.areEqual(Build.BRAND, "samsung") && (Intrinsics.areEqual(Build.MODEL, "SM-G973F") || Intrinsics.areEqual(Build.MODEL, "SM-G973U") || Intrinsics.areEqual(Build.MODEL, "SM-G973W") || Intrinsics.areEqual(Build.MODEL, "SM-G973U1") || Intrinsics.areEqual(Build.MODEL, "SM-G9730") || Intrinsics.areEqual(Build.MODEL, "SM-G973N") || Intrinsics.areEqual(Build.MODEL, "SM-G973X") || Intrinsics.areEqual(Build.MODEL, "SCV41") || Intrinsics.areEqual(Build.MODEL, "SM-G960F") || Intrinsics.areEqual(Build.MODEL, "SM-G960") || Intrinsics.areEqual(Build.MODEL, "SM-G960F") || Intrinsics.areEqual(Build.MODEL, "SM-G960U") || Intrinsics.areEqual(Build.MODEL, "SM-G960W") || Intrinsics.areEqual(Build.MODEL, "SM-G9600") || Intrinsics.areEqual(Build.MODEL, "SM-G960U1") || Intrinsics.areEqual(Build.MODEL, "SM-G960N") || Intrinsics.areEqual(Build.MODEL, "SCV38") || Intrinsics.areEqual(Build.MODEL, "SM-G960X") || Intrinsics.areEqual(Build.MODEL, "SC-02K"));
    }

    /**
     * Matches three fixed device fingerprints. Each needs manufacturer, board, device, model,
     * brand and hardware all to match, so one differing field fails that fingerprint.
     */
    public static boolean deviceIsStbNotPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (Intrinsics.areEqual(manufacturer, "Allwinner") && Intrinsics.areEqual(Build.BOARD, "exdroid") && Intrinsics.areEqual(Build.DEVICE, "petrel-p1") && Intrinsics.areEqual(Build.MODEL, "Redbox Mini 6 velcom") && Intrinsics.areEqual(Build.BRAND, "Allwinner") && Intrinsics.areEqual(Build.HARDWARE, "sun50iw6p1")) {
            return true;
        }
        if (Intrinsics.areEqual(manufacturer, "dolphin") && Intrinsics.areEqual(Build.BOARD, "exdroid") && Intrinsics.areEqual(Build.DEVICE, "dolphin_fvd_p1") && Intrinsics.areEqual(Build.MODEL, "S905W") && Intrinsics.areEqual(Build.BRAND, "TVBOX") && Intrinsics.areEqual(Build.HARDWARE, "sun8iw7p1")) {
            return true;
        }
        return Intrinsics.areEqual(manufacturer, "Droidlogic") && Intrinsics.areEqual(Build.BOARD, "stvs9") && Intrinsics.areEqual(Build.DEVICE, "stvs9") && Intrinsics.areEqual(Build.MODEL, "stvs9") && Intrinsics.areEqual(Build.BRAND, "Droidlogic") && Intrinsics.areEqual(Build.HARDWARE, "amlogic");
    }

    public static String getSharedPrefNameForPlayerOption(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        // One listed application id gets the V2 preference file name; every other id gets the
        // plain name.
        return Intrinsics.areEqual(appId, "com.artmotionlauncher.android") ? "Player_Option_V2" : "Player_Option";
    }

    public static boolean isAmazon() {
        // A match on either brand or manufacturer is enough.
        return Intrinsics.areEqual(Build.BRAND, "Amazon") || Intrinsics.areEqual(Build.MANUFACTURER, "Amazon");
    }

    public static boolean isCustomKeyboard() {
        // Tied to the same brand test as isAmazon, so changing that test changes both answers.
        return isAmazon();
    }

    public static boolean isDeviceSupportsPip() {
        // False only when the manufacturer matches and isPixelDevice is also true, which means the
        // model contains the substring; every other device reports support.
        return !Intrinsics.areEqual(Build.MANUFACTURER, "Google") || !isPixelDevice();
    }

    public static boolean isLibraryWhiteList(String applicationId) {
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        return Intrinsics.areEqual(applicationId, "com.htvpinoy.android");
    }

    public static boolean isOverrideAudioLang(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        return Intrinsics.areEqual(appId, "com.hongkongcablelauncher.android") || Intrinsics.areEqual(appId, "com.hongkongcable.android");
    }

    public static boolean isPixelDevice() {
        // The substring test passes false for ignoreCase, so letter case in the model must match
        // exactly.
        return Intrinsics.areEqual(Build.MANUFACTURER, "Google") && StringsKt.contains(Build.MODEL, "Pixel", false);
    }

    public static boolean isTordanorAmpere() {
        return Intrinsics.areEqual(Build.DEVICE, "ampere") && Intrinsics.areEqual(Build.MODEL, "ampere") && Intrinsics.areEqual(Build.PRODUCT, "ampere");
    }

    public static boolean isTordanorDM21M_003A() {
        String device = Build.DEVICE;
        // The first device/product pair accepts either of two models; the second pair below allows
        // a single model of its own.
        if (Intrinsics.areEqual(device, "ohm") && (Intrinsics.areEqual(Build.MODEL, "DM21M-003A") || Intrinsics.areEqual(Build.MODEL, "DM21P-003B")) && Intrinsics.areEqual(Build.PRODUCT, "ohm")) {
            return true;
        }
        return Intrinsics.areEqual(device, "oppen") && Intrinsics.areEqual(Build.MODEL, "DM21P-003C") && Intrinsics.areEqual(Build.PRODUCT, "oppen");
    }

    public static boolean isTordanorSPA210() {
        // Device, model and product must all equal the same listed string.
        return Intrinsics.areEqual(Build.DEVICE, "p212") && Intrinsics.areEqual(Build.MODEL, "p212") && Intrinsics.areEqual(Build.PRODUCT, "p212");
    }
}
