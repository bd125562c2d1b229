/*
 * A no-argument callback over GridClickHelper: variants 0 to 3 set the clicked program to null,
 * and any other variant returns the helper's current clickedProgram value without changing it.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper

// Variants 0..3 clear the clicked program; any other variant reads the current one.
class ClickedDialogContentLambda(
    private val clickHelper: GridClickHelper,
    private val variant: Int
) : Function0<Any?> {
    /**
     * The result differs in kind: Unit after clearing, or the stored value, which may be null.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> clearClickedProgram()
            1 -> clearClickedProgram()
            2 -> clearClickedProgram()
            3 -> clearClickedProgram()
            else -> clickHelper.clickedProgram.value
        }
    }

    private fun clearClickedProgram() {
        when (variant) {
            0 -> clickHelper.updateClickedProgram(null)
            1 -> clickHelper.updateClickedProgram(null)
            2 -> clickHelper.updateClickedProgram(null)
            else -> clickHelper.updateClickedProgram(null)
        }
    }
}
