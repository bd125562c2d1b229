/*
 * Supplies an interval controller's focus parameters as the calculation for derivedStateOf. With
 * classId 0 it returns the focusedParam state itself. With any other classId it returns that
 * state's current FocusedParam, and throws ClassCastException if the value has another type.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.FocusedParam
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.StbEpgItemStateControllerInterval

class FocusedParamsProvider(private val interval: StbEpgItemStateControllerInterval, private val classId : Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                interval.focusedParam
            }
            else -> {
                interval.focusedParam.value as FocusedParam
            }
        }
    }
}
