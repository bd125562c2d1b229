package com.tordanor.android.error_feature.presentation.stb.compose

import coil.network.HttpException

class StbErrorExitAction(
    private val exit: () -> Unit,
    // Selects the variant: 0 throws after calling exit, every other value only calls exit.
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        exit.invoke()

        if (classId == 0) throw HttpException()
    }
}
