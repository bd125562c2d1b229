/*
 * Captures a click handler, a Device, an icon function and a loading flag. When invoked, it
 * renders them through _Lifecycles.DeviceItem in that order and does not pass composer or num on.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.Composer
import coil.util._Lifecycles
import kotlin.jvm.internal.Lambda

class DeviceItemCard(private val onClick: () -> Unit, private val device: Device, private val icon: Function2<Composer, Int, Unit>, private val loading: Boolean) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        _Lifecycles.DeviceItem(onClick, device, icon, loading)
    }
}
