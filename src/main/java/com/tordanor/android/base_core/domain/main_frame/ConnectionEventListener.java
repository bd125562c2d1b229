/*
 * Callback that receives each new state of the wait-for-network screen.
 */
package com.tordanor.android.base_core.domain.main_frame;

public interface ConnectionEventListener {
    void onConnectionStateChanged(WaitNetworkScreenState state);
}
