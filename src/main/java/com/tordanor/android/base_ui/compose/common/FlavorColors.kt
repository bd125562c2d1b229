package com.tordanor.android.base_ui.compose.common

/** The phone flavour palette that formMobileDarkTheme maps onto MobileAppColorsNew (AppConfig.flavourColor). */
interface FlavorColors
