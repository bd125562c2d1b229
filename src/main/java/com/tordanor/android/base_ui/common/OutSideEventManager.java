/*
 * Declares one no-argument callback, onLeaveFragment, with no result.
 */
package com.tordanor.android.base_ui.common;

public interface OutSideEventManager {
   void onLeaveFragment();
}
