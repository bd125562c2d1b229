package com.tordanor.android.ui_mobile

/**
 * The in-app purchase state that MobileSingleActivity checks on resume. The store's billing service
 * can't be had here, so a check finds no purchase: the answer is unpaid and nothing is unlocked.
 */
class AppPurchaseSettings {
    var needFetchInAppPurchaseInfo: Boolean = true
        private set
    var isPurchased: Boolean = false
        private set

    fun checkPurchaseInfo() {
        isPurchased = false
        needFetchInAppPurchaseInfo = false
    }
}
