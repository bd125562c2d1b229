package com.tordanor.android.ui_mobile

import com.facebook.AccessToken
import com.facebook.AccessTokenTracker

/**
 * The Facebook access-token tracker that the mobile frame hands to its login screen; a token change
 * needs no action of the frame itself.
 */
class MobileSingleActivityTracker : AccessTokenTracker() {
    override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {}
}
