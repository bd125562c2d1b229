/*
 * Captures the arguments of one profile menu item so that the item can be drawn again as a
 * function of a Composer and an int.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import coil.util._Logs

import com.tordanor.android.base_ui.MenuItemData

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

class ProfileMenuItemVerticalLambda(
    val isSelected: Boolean,
    val profileName: String,
    val menuItemData: MenuItemData,
    val click: KFunction<*>,
    val alphaText: Float,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        // All stored values go through unchanged with the composer given at call time; only the
        // change flags get their lowest bit set first.
        _Logs.ProfileMenuItemVertical(
            isSelected,
            profileName,
            menuItemData,
            click,
            alphaText,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
