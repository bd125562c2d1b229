/*
 * Composable content that shows StbNotification for variant 0 and MobilePlayerComponentSeekHint
 * for every other value.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.Composable

@Suppress("KDocMissingDocumentation")
private class StbNotificationContent(
    private val variant: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (variant) {
            0 -> StbNotification()
            else -> MobilePlayerComponentSeekHint()
        }
    }
}
