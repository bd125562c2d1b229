/*
 * Captures a loading flag, a LoginAnnouncement and two callbacks. On invocation it renders them
 * through Utf8.StbToaScreen in the same order; composer and num are not passed on.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import kotlin.jvm.internal.Lambda
import okio.Utf8

class DeviceItemToa(private val loading: Boolean, private val announcement: LoginAnnouncement, private val icon: (String) -> Unit, private val onClick: () -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        Utf8.StbToaScreen(loading, announcement, icon, onClick)
    }
}
