/*
 * Contract for showing debug text as a toast, either long or short.
 */
package com.tordanor.android.base_core.qa;

public interface SPToast {
    void sendDebugLongTimeToast(String text);

    void sendDebugShortTimeToast(String text);
}
