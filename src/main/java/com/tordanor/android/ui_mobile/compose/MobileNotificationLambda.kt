/*
 * Backs several Compose callbacks with one two-argument lambda whose classId picks the behaviour,
 * all sharing the notificationData state. With classId 0 a call clears that state. With classIds
 * 1, 2 and 6 the arguments are a focus requester and a focus flag. Every other classId treats them
 * as a composer and change flags and draws a text button. Each button's click handler is
 * remembered in the composition and rebuilt only when notificationData changes or nothing is
 * remembered yet.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import coil.ImageLoaders
import com.tordanor.android.settings_ui.presentation.mobile.compose.`ComposableSingletons$MobileSettingsMainKt`
import com.tordanor.android.settings_ui.presentation.mobile.compose.`ComposableSingletons$MobileSettingsProfileEditKt`
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.jvm.internal.Lambda

class MobileNotificationLambda(
    private val classId: Int,
    private val notificationData: MutableState<Any?>
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Always returns Unit; if the arguments have the wrong types for the chosen classId, the casts
     * below fail with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            // Dragging the notification dismisses it
            0 -> notificationData.value = null
            1, 2, 6 -> invoke(p1 as FocusRequester, p2 as Boolean)
            else -> invoke(p1 as Composer, (p2 as Number).toInt())
        }
        return Unit
    }

    fun invoke(requester: FocusRequester, isFocused: Boolean) {
        // Keeps the stored requester only while it exists and the caller reports focus
        if (notificationData.value as FocusRequester? == null || !isFocused) {
            // The new requester is stored when nothing is stored yet or when isFocused is false; a
            // stored requester with isFocused true is left in place.
            notificationData.value = requester
        }
    }

    fun invoke(composer: Composer, flags: Int) {
        val impl = composer as ComposerImpl
        // Nothing changed: skip recomposition of this group
        if ((flags and 0xb) == 2) {
            // The mask drops bit 2, so flags 2 and 6 both give 2 while 3 gives 3; even on a match
            // the body still runs unless the composer reports skipping.
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        when (classId) {
            3 -> {
                // Each branch opens a replaceable group with its own key and closes it with
                // end(false) before drawing the button, keeping the composer's group nesting
                // balanced.
                impl.startReplaceableGroup(1943198913)
                val changed = impl.changed(notificationData)
                val remembered = impl.rememberedValue()
                val onClick = (if (changed || remembered === Composer.Empty) {
                    // Branches 3, 4 and 5 differ only in group key, the id passed to m_3 and the
                    // content lambda given to the text button.
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_3(21, notificationData, impl)
                } else {
                    remembered
                }) as Function0<*>
                impl.end(false)
                ImageLoaders.TextButton(
                    onClick, null, null, null,
                    `ComposableSingletons$MobileSettingsMainKt`.lambda_5, impl, 805306368, 510
                )
            }
            4 -> {
                impl.startReplaceableGroup(1055640547)
                val changed = impl.changed(notificationData)
                val remembered = impl.rememberedValue()
                val onClick = (if (changed || remembered === Composer.Empty) {
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_3(24, notificationData, impl)
                } else {
                    remembered
                }) as Function0<*>
                impl.end(false)
                ImageLoaders.TextButton(
                    onClick, null, null, null,
                    `ComposableSingletons$MobileSettingsMainKt`.lambda_1, impl, 805306368, 510
                )
            }
            5 -> {
                impl.startReplaceableGroup(-1047640164)
                val changed = impl.changed(notificationData)
                val remembered = impl.rememberedValue()
                val onClick = (if (changed || remembered === Composer.Empty) {
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_3(26, notificationData, impl)
                } else {
                    remembered
                }) as Function0<*>
                impl.end(false)
                ImageLoaders.TextButton(
                    onClick, null, null, null,
                    `ComposableSingletons$MobileSettingsProfileEditKt`.lambda_2, impl, 805306368, 510
                )
            }
            else -> {
                impl.startReplaceableGroup(-1653452979)
                val changed = impl.changed(notificationData)
                var remembered = impl.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    // The remembered handler is a NotificationPermissionDialogLambda with classId
                    // 9, which sets notificationData to false when clicked.
                    remembered = NotificationPermissionDialogLambda(9, notificationData)
                    impl.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0<*>
                impl.end(false)
                ImageLoaders.TextButton(
                    onClick, null, null, null,
                    `ComposableSingletons$MobileMainAppScreenKt`.lambda_2, impl, 805306368, 510
                )
            }
        }
    }
}
