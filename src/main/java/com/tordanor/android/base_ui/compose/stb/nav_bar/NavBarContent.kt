/*
 * Calls a navigation bar function again with its stored arguments. Id 0 calls
 * DecodeUtils.StbNavigationBarHorizontal and any other id calls _Logs.StbNavigationBarVertical;
 * both get the same menu click, optional exit callback and composer.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import coil.decode.DecodeUtils
import coil.util._Logs

import kotlin.reflect.KFunction

class NavBarContent(
    private val classId: Int,
    private val menuClick: KFunction<Unit>,
    private val exit: (() -> Unit)?,
    private val changed: Int,
    private val defaultValue: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The stored changed mask is passed with bit 0 set, so 0x4 becomes 0x5, and defaultValue
        // is passed unchanged as the last argument.
        when (classId) {
            0 -> {
                DecodeUtils.StbNavigationBarHorizontal(
                    menuClick, exit, composer, EffectsKt.updateChangedFlags(
                        changed or 0x1
                    ), defaultValue
                )
            }

            else -> {
                _Logs.StbNavigationBarVertical(
                    menuClick, exit, composer, EffectsKt.updateChangedFlags(
                        changed or 0x1
                    ), defaultValue
                )
            }
        }

    }

}
