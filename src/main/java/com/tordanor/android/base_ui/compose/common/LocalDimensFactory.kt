package com.tordanor.android.base_ui.compose.common

// Default value for LocalDimens: mobile dimensions at unit scale
internal object LocalDimensFactory : () -> AndroidDimension {
    /**
     * Nothing is cached here; each call runs formMobileDimension again.
     */
    override fun invoke(): AndroidDimension {
        return formMobileDimension(1.0f, 1.0f)
    }
}
