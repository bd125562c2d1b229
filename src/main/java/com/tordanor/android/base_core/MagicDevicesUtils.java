package com.tordanor.android.base_core;

import android.os.Build;

import kotlin.ResultKt;
import kotlin.text.StringsKt__StringsKt;

/**
 * All checks compare Build fields to exact, case-sensitive strings; a value that differs only in
 * case does not match.
 */
public final class MagicDevicesUtils {
    public static final MagicDevicesUtils INSTANCE;
    public static final boolean isThemeSelectionEnable;
    public static final int version;

    static {
        MagicDevicesUtils magicDevicesUtils = new MagicDevicesUtils();
        INSTANCE = magicDevicesUtils;
        // Fixed at class load. Nothing here changes either value.
        version = 3;
        isThemeSelectionEnable = true;
    }

    private MagicDevicesUtils() {
    }

    private final boolean isAmlogic() {
        return ResultKt.areEqual(Build.HARDWARE, "amlogic");
    }

    /**
     * Brand and manufacturer must both match the lowercase string, and the model must also be in
     * the list; any other device is false.
     */
    public final boolean deviceIsPhoneNotStb() {
        return ResultKt.areEqual(Build.MANUFACTURER, "samsung") && ResultKt.areEqual(Build.BRAND, "samsung") && (ResultKt.areEqual(Build.MODEL, "SM-G973F") || ResultKt.areEqual(Build.MODEL, "SM-G973U") || ResultKt.areEqual(Build.MODEL, "SM-G973W") || ResultKt.areEqual(Build.MODEL, "SM-G973U1") || ResultKt.areEqual(Build.MODEL, "SM-G9730") || ResultKt.areEqual(Build.MODEL, "SM-G973N") || ResultKt.areEqual(Build.MODEL, "SM-G973X") || ResultKt.areEqual(Build.MODEL, "SCV41") || ResultKt.areEqual(Build.MODEL, "SM-G960F") || ResultKt.areEqual(Build.MODEL, "SM-G960") || ResultKt.areEqual(Build.MODEL, "SM-G960F") || ResultKt.areEqual(Build.MODEL, "SM-G960U") || ResultKt.areEqual(Build.MODEL, "SM-G960W") || ResultKt.areEqual(Build.MODEL, "SM-G9600") || ResultKt.areEqual(Build.MODEL, "SM-G960U1") || ResultKt.areEqual(Build.MODEL, "SM-G960N") || ResultKt.areEqual(Build.MODEL, "SCV38") || ResultKt.areEqual(Build.MODEL, "SM-G960X") || ResultKt.areEqual(Build.MODEL, "SC-02K"));
    }

    /**
     * Each branch needs all six Build fields to match. One differing field moves on to the next
     * branch, and the last branch returns false.
     */
    public final boolean deviceIsStbNotPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (ResultKt.areEqual(manufacturer, "Allwinner") && ResultKt.areEqual(Build.BOARD, "exdroid") && ResultKt.areEqual(Build.DEVICE, "petrel-p1") && ResultKt.areEqual(Build.MODEL, "Redbox Mini 6 velcom") && ResultKt.areEqual(Build.BRAND, "Allwinner") && ResultKt.areEqual(Build.HARDWARE, "sun50iw6p1")) {
            return true;
        }
        if (ResultKt.areEqual(manufacturer, "dolphin") && ResultKt.areEqual(Build.BOARD, "exdroid") && ResultKt.areEqual(Build.DEVICE, "dolphin_fvd_p1") && ResultKt.areEqual(Build.MODEL, "S905W") && ResultKt.areEqual(Build.BRAND, "TVBOX") && ResultKt.areEqual(Build.HARDWARE, "sun8iw7p1")) {
            return true;
        }
        return ResultKt.areEqual(manufacturer, "Droidlogic") && ResultKt.areEqual(Build.BOARD, "stvs9") && ResultKt.areEqual(Build.DEVICE, "stvs9") && ResultKt.areEqual(Build.MODEL, "stvs9") && ResultKt.areEqual(Build.BRAND, "Droidlogic") && ResultKt.areEqual(Build.HARDWARE, "amlogic");
    }

    public final String getSharedPrefNameForPlayerOption(String appId) {
        ResultKt.checkNotNullParameter(appId, "appId");
        // One app id gets a separate preference file name. Renaming either name leaves saved
        // player options under the old name.
        return ResultKt.areEqual(appId, "com.artmotionlauncher.android") ? "Player_Option_V2" : "Player_Option";
    }

    public final boolean isAmazon() {
        // Either brand or manufacturer matching is enough.
        return ResultKt.areEqual(Build.BRAND, "Amazon") || ResultKt.areEqual(Build.MANUFACTURER, "Amazon");
    }

    /**
     * This is the same test as isAmazon, so changing isAmazon changes this too.
     */
    public final boolean isCustomKeyboard() {
        return isAmazon();
    }

    public final boolean isDeviceSupportsPip() {
        // This is false only for a device whose manufacturer matches and whose model contains
        // Pixel; every other device is true.
        return !ResultKt.areEqual(Build.MANUFACTURER, "Google") || !isPixelDevice();
    }

    public final boolean isLibraryWhiteList(String applicationId) {
        ResultKt.checkNotNullParameter(applicationId, "applicationId");
        return ResultKt.areEqual(applicationId, "com.htvpinoy.android");
    }

    public final boolean isOverrideAudioLang(String appId) {
        ResultKt.checkNotNullParameter(appId, "appId");
        return ResultKt.areEqual(appId, "com.hongkongcablelauncher.android") || ResultKt.areEqual(appId, "com.hongkongcable.android");
    }

    public final boolean isPixelDevice() {
        // The Pixel substring is matched with case, because ignoreCase is false.
        return ResultKt.areEqual(Build.MANUFACTURER, "Google") && StringsKt__StringsKt.contains(Build.MODEL, "Pixel", false);
    }

    public final boolean isTordanorAmpere() {
        // Device, model and product must all equal the same string.
        return ResultKt.areEqual(Build.DEVICE, "ampere") && ResultKt.areEqual(Build.MODEL, "ampere") && ResultKt.areEqual(Build.PRODUCT, "ampere");
    }

    public final boolean isTordanorDM21M_003A() {
        String device = Build.DEVICE;
        // Two models share the first device and product name; a third model is accepted under a
        // second name pair.
        if (ResultKt.areEqual(device, "ohm") && (ResultKt.areEqual(Build.MODEL, "DM21M-003A") || ResultKt.areEqual(Build.MODEL, "DM21P-003B")) && ResultKt.areEqual(Build.PRODUCT, "ohm")) {
            return true;
        }
        return ResultKt.areEqual(device, "oppen") && ResultKt.areEqual(Build.MODEL, "DM21P-003C") && ResultKt.areEqual(Build.PRODUCT, "oppen");
    }

    public final boolean isTordanorSPA210() {
        return ResultKt.areEqual(Build.DEVICE, "p212") && ResultKt.areEqual(Build.MODEL, "p212") && ResultKt.areEqual(Build.PRODUCT, "p212");
    }
}
