/*
 * Wraps a call to Jsoup.MobileNoContentDefault in a two-argument function object taking a composer
 * and an Int. The constructor captures the call's arguments, and invoke replays them with the
 * composer it is given.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.internal.Lambda

import org.jsoup.Jsoup

class MobileNoContentDefaultLambda(
    val isNeedHeader: Boolean,
    val backAction: () -> Unit,
    val name: String,
    val isNoContentFullWidth: Boolean,
    val messageResId: Int,
    val changedFlags: Int,
    val defaultMask: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        i: Int,
    ) {
        // The incoming Int is ignored. The stored changedFlags get their lowest bit set and go
        // through updateChangedFlags, while defaultMask is forwarded unchanged.
        Jsoup.MobileNoContentDefault(
            isNeedHeader,
            backAction,
            name,
            isNoContentFullWidth,
            messageResId,
            composer,
            updateChangedFlags(changedFlags or 0x1),
            defaultMask,
        )
    }
}
