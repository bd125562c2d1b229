/*
 * Login events built on BaseEvent, with a case carrying a possibly null QR code result.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems

sealed class LoginEvent : BaseEvent() {
    /**
     * Login events supply no navigation item unless a case overrides this.
     */
    override val navItem: NavigationItems? get() = null

    data class QrCodeRetrieved(val qrData: QRCodeDataDTO?) : LoginEvent()
}
