package com.tordanor.android.base_ui.compose.stb.nav_bar

import android.graphics.PorterDuffColorFilter
import android.os.Build

import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Motion
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ImageKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.BlendModeColorFilterHelper
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.layout.ContentScale

import coil.util._Logs

import com.thundernettvgo.android.R

import kotlin.jvm.internal.Lambda

import org.jsoup.Jsoup

// classId 0 and 1 build the animation spec for the icon; any other id draws the play/pause icon.
class StbBarSelectorLambda(val classId: Int, val isFirstSetupDone: MutableState<Boolean>) :
    Lambda<Any?>(3),
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Ids 0 and 1 build the same tween with their own group keys. The duration is 180 ms once
     * setup is done and 1 ms before it, so the first state change is effectively immediate. The
     * delay is 0.
     */
    operator fun invoke(segment: Transition.Segment<Boolean>, composer: Composer): FiniteAnimationSpec<*> {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                // Every startReplaceableGroup needs a matching end(false) before returning, or the
                // composer's group stack is left unbalanced.
                impl.startReplaceableGroup(-1066758659)
                val tween = Motion.`tween$default`(
                    if (isFirstSetupDone.value) {
                        180
                    } else {
                        1
                    },
                    0,
                    EasingKt.FastOutSlowInEasing,
                    2
                )
                impl.end(false)
                return tween

            }
            else -> {
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-342560017)
                val tween = Motion.`tween$default`(
                    if (isFirstSetupDone.value) {
                        180
                    } else {
                        1
                    },
                    0,
                    EasingKt.FastOutSlowInEasing,
                    2
                )
                impl.end(false)
                return tween
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Ids 0 and 1 return the animation spec. Any other id draws the icon and returns Unit. A
        // wrong argument type throws ClassCastException.
        when (classId) {
            0, 1 -> {
                val segment = p1 as Transition.Segment<Boolean>
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return invoke(segment, composer)
            }
            else -> {
                invoke(p1 as Boolean, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Draws the play or pause icon tinted to the theme, and skips the whole body when the composer
     * reports nothing changed.
     */
    operator fun invoke(isWithPlay: Boolean, composer: Composer, changed: Int) {
        var dirty = changed
        // Asks the composer about isWithPlay only when the caller's flags under mask 14 say
        // nothing about it, and records 4 if it changed, else 2.
        if ((changed and 14) == 0) {
            dirty = changed or if ((composer as ComposerImpl).changed(isWithPlay)) 4 else 2
        }
        // Skipping is allowed only when the masked flags equal 18 and the composer is in skipping
        // mode; otherwise the icon is redrawn.
        if ((dirty and 91) == 18 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val helper = BlendModeColorFilterHelper.INSTANCE
            val scale = ContentScale.Companion.Fit
            // Each branch opens its own group key, so switching between play and pause replaces
            // the group rather than reusing it.
            if (isWithPlay) {
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-1841108353)
                val playIcon = Jsoup.painterResource(R.drawable.ic_redesign_play_filled, impl)
                // After setup the icon uses onSurfaceVariant2; before it, the stronger material
                // onSurface, so the control stands out during first setup.
                val onSurfaceVariant2 = if (isFirstSetupDone.value) {
                    impl.startReplaceableGroup(-1841108026)
                    val color = _Logs.getStbAppColors(impl).onSurfaceVariant2
                    impl.end(false)
                    color
                } else {
                    impl.startReplaceableGroup(-1841107934)
                    val color = _Logs.getStbAppColors(impl).material.onSurface
                    impl.end(false)
                    color
                }
                // The same colour feeds both the Compose filter and the platform filter, so both
                // paths give the same tint.
                ImageKt.Image(
                    playIcon,
                    "",
                    null,
                    null,
                    scale,
                    0.0f,
                    BlendModeColorFilter(
                        onSurfaceVariant2,
                        5,
                        if (Build.VERSION.SDK_INT >= 29) {
                            // The platform BlendModeColorFilter exists only from API 29.
                            helper.BlendModeColorFilter_xETnrds(onSurfaceVariant2, 5)
                        } else {
                            // Below API 29 the tint falls back to a PorterDuffColorFilter built
                            // from the ARGB colour and the matching PorterDuff mode.
                            PorterDuffColorFilter(
                                BrushKt.toArgb_8_81llA(onSurfaceVariant2),
                                BrushKt.toPorterDuffMode_s9anfk8(5)
                            )
                        }
                    ),
                    impl,
                    24632,
                    0x2C
                )
                impl.end(false)
            } else {
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-1841107821)
                val pauseIcon = Jsoup.painterResource(R.drawable.ic_redesign_pause_filled, impl)
                val onSurfaceVariant = if (isFirstSetupDone.value) {
                    impl.startReplaceableGroup(-1841107493)
                    val color = _Logs.getStbAppColors(impl).onSurfaceVariant2
                    impl.end(false)
                    color
                } else {
                    impl.startReplaceableGroup(-1841107401)
                    val color = _Logs.getStbAppColors(impl).material.onSurface
                    impl.end(false)
                    color
                }
                ImageKt.Image(
                    pauseIcon,
                    "",
                    null,
                    null,
                    scale,
                    0.0f,
                    BlendModeColorFilter(
                        onSurfaceVariant,
                        5,
                        if (Build.VERSION.SDK_INT >= 29) {
                            helper.BlendModeColorFilter_xETnrds(onSurfaceVariant, 5)
                        } else {
                            PorterDuffColorFilter(
                                BrushKt.toArgb_8_81llA(onSurfaceVariant),
                                BrushKt.toPorterDuffMode_s9anfk8(5)
                            )
                        }
                    ),
                    impl,
                    24632,
                    44
                )
                impl.end(false)
            }
        }
    }

}
