/*
 * Keeps the arguments of one of three composable calls so that the call can run again as a
 * function of a Composer and an int. The primary constructor accepts any classId, while the
 * secondary one always sets it to 1. On invoke, the untyped fields are cast to the types the
 * chosen branch needs and passed on with the composer and the stored change flags.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier

import coil.util._Logs

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.media_ui.compose.stb.player_ui.bottom_controls.StbPlayerControlsBottomParamsProvider

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

import kotlinx.collections.immutable.PersistentList

import org.jsoup.Jsoup

// classId picks the composable that is invoked again on recomposition.
class BottomPartLambda : Lambda<Unit>, Function2<Composer?, Int, Unit> {
    /**
     * These fields are loosely typed because what they hold depends on classId; for example,
     * profileName must be a String for 0 but a PersistentList for 1, or the cast in invoke throws
     * ClassCastException.
     */
    val modifier: Modifier
    val menuClick: Function<*>
    val selectedBar: Any?
    val profileName: Any?
    val alphaText: Float
    val changed: Int
    val classId: Int

    constructor(
        modifier: Modifier,
        menuClick: Function<*>,
        selectedBar: Any?,
        profileName: Any?,
        alphaText: Float,
        changed: Int,
        classId: Int
    ) : super(2) {
        this.classId = classId
        this.modifier = modifier
        this.menuClick = menuClick
        this.selectedBar = selectedBar
        this.profileName = profileName
        this.alphaText = alphaText
        this.changed = changed
    }

    /**
     * This is the center-part form: it fixes classId to 1, so profileName is later cast to
     * PersistentList.
     */
    constructor(
        modifier: Modifier,
        profileName: PersistentList<*>,
        menuClick: KFunction<*>,
        selectedBar: NavigationBarItems,
        alphaText: Float,
        changed: Int
    ) : super(2) {
        this.classId = 1
        this.modifier = modifier
        this.profileName = profileName
        this.menuClick = menuClick
        this.selectedBar = selectedBar
        this.alphaText = alphaText
        this.changed = changed
    }

    override fun invoke(composer: Composer?, i: Int) {
        // Any classId other than 0 or 1 falls to the last branch, which casts menuClick and
        // selectedBar to two-argument functions.
        when (classId) {
            // Each branch sets the lowest bit of changed before handing it to updateChangedFlags.
            0 -> _Logs.StbNavBarVerticalBottomPart(
                modifier,
                menuClick as KFunction<*>,
                selectedBar as NavigationBarItems,
                profileName as String,
                alphaText,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            1 -> _Logs.StbNavBarVerticalCenterPart(
                modifier,
                profileName as PersistentList<*>,
                menuClick as KFunction<*>,
                selectedBar as NavigationBarItems,
                alphaText,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            else -> Jsoup.CustomBottomControlsImpl_3xixttE(
                modifier,
                menuClick as Function2<*, *, *>,
                selectedBar as Function2<*, *, *>,
                profileName as StbPlayerControlsBottomParamsProvider,
                alphaText,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
        }
    }

}
