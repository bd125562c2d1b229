/*
 * Zero-argument callback passing its digit to updatePinValue either as an Add action of one of two
 * PinInputAction types or as a raw Int, chosen by classId.
 */
package com.tordanor.media_ui.compose.stb

private class DigitKeyAction(val digit: Int, val classId: Int, val updatePinValue: (Any) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        when(classId) {
            1 -> updatePinValue(com.tordanor.android.base_ui.compose.stb.PinInputAction.Add(digit.toString()))
            2 -> updatePinValue(digit)
            else -> updatePinValue(PinInputAction.Add(digit.toString()))
        }
    }
}
