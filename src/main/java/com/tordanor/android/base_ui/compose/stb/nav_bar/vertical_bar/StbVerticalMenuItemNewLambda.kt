/*
 * Stores the arguments of one vertical menu item and replays them as a function of a Composer and
 * an int, using the composer supplied at call time.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import coil.util._Logs

import com.tordanor.android.base_ui.MenuItemData

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

class StbVerticalMenuItemNewLambda(
    val isSelected: Boolean,
    val click: KFunction<*>,
    val menuItemData: MenuItemData,
    val alphaText: Float,
    val changed: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        i: Int
    ) {
        // The lowest bit of the stored change flags is set before they reach this call.
        _Logs.StbVerticalMenuItemNew(
            isSelected,
            click,
            menuItemData,
            alphaText,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }

}
