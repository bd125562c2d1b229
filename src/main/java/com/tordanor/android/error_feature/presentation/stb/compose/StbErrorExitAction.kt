package com.tordanor.android.error_feature.presentation.stb.compose

class StbErrorExitAction(
    private val exit: () -> Unit,
    // Selects the variant; each one only calls exit.
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        exit.invoke()
    }
}
