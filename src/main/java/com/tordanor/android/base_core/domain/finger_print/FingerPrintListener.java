/*
 * Callback pair notified when a given fingerprint is shown or when it is hidden.
 */
package com.tordanor.android.base_core.domain.finger_print;

public interface FingerPrintListener {
    void onHide(FingerPrint fingerPrint);

    void onShow(FingerPrint fingerPrint);

}
