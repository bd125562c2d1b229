/*
 * Implements OutSideEventManager for the PiP fragment: when the fragment is left, it logs the call
 * and resets the fragment's background player.
 */
package com.tordanor.android.ui_mobile.pip

import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.common.OutSideEventManager

class MobilePipOutSideEventManager(val fragment: MobilePipFragment) : OutSideEventManager {

    override fun onLeaveFragment() {
        SPlog.d("OutSide", "onLeaveFragment")
        fragment.resetBackGroundPlayer()
    }
}
