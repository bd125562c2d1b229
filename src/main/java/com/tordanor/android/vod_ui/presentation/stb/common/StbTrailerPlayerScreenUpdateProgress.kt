/*
 * Adapts a four-argument callback into a save-and-leave step. It turns position and duration into
 * Long and the two flags into Boolean. Only when the last flag is true does it send the position
 * to onActionFunc and then run onBackAction.
 */
package com.tordanor.android.vod_ui.presentation.stb.common

import com.tordanor.android.base_core.domain.CommonAction
import kotlin.reflect.KFunction

internal class StbTrailerPlayerScreenUpdateProgress(
    private val onActionFunc: KFunction<*>,
    private val onBackAction: () -> Unit,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(position: Any?, duration: Any?, flag: Any?, confirmed: Any?) {
        // Any Number is accepted, and toLong truncates, so 1.9 becomes 1.
        val currentPositionVal = (position as Number).toLong()
        val durationVal = (duration as Number).toLong()
        val isProgramAvalVal = (flag as Boolean)
        val confirmedVal = (confirmed as Boolean)
        // With (12000, 60000, true, true), SaveTrailerPosition(12000) is sent before onBackAction
        // runs; with confirmed false, nothing happens.
        if (confirmedVal) {
            // onActionFunc must be a one-argument function, or the call fails at runtime.
            @Suppress("UNCHECKED_CAST")
            (onActionFunc as (Any?) -> Unit)(CommonAction.SaveTrailerPosition(currentPositionVal))
            onBackAction()
        }
    }
}
