package com.tordanor.android.base_ui.compose.common

// Default value for LocalDimens: mobile dimensions at unit scale
internal object LocalDimensFactory : () -> AppDimens {
    /**
     * Nothing is cached here; each call runs formMobileDimension again.
     */
    override fun invoke(): AppDimens {
        return formMobileDimension(1.0f, 1.0f)
    }
}
