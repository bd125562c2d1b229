/*
 * An immutable bundle of flags and device details that describes an error screen: which buttons
 * are visible, which error kind applies, and the device serial number and mac.
 * generateErrorUiModel reads isGeoblock, noInternet, isRedirectToPortal and isSubExpired to pick
 * the UI model for the screen.
 */
package com.tordanor.android.error_core.entity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorScreenModel {
    public final boolean isChangeCredentialBtnVisible;
    public final boolean isChangePidBtnVisible;
    public final boolean isChangePinEnable;
    public final boolean isGeoblock;
    public final boolean isRedirectToPortal;
    public final boolean isSubExpired;
    public final boolean isTryAgainBtnVisible;
    public final String mac;
    public final boolean noInternet;
    public final List phonesList;
    public final String serialNumber;

    /**
     * Only phonesList must be non-null; serialNumber and mac may be null. The parameter order
     * differs from the field order, so callers must follow this parameter list.
     */
    public ErrorScreenModel(boolean noInternet, boolean isChangeCredentialBtnVisible, boolean isChangePidBtnVisible, boolean isTryAgainBtnVisible, boolean isGeoblock, boolean isSubExpired, String serialNumber, String mac, boolean isChangePinEnable, List phonesList, boolean isRedirectToPortal) {
        Intrinsics.checkNotNullParameter(phonesList, "phonesList");
        this.noInternet = noInternet;
        this.isChangeCredentialBtnVisible = isChangeCredentialBtnVisible;
        this.isChangePidBtnVisible = isChangePidBtnVisible;
        this.isTryAgainBtnVisible = isTryAgainBtnVisible;
        this.isGeoblock = isGeoblock;
        this.isSubExpired = isSubExpired;
        this.serialNumber = serialNumber;
        this.mac = mac;
        this.isChangePinEnable = isChangePinEnable;
        this.phonesList = phonesList;
        this.isRedirectToPortal = isRedirectToPortal;
    }
}
