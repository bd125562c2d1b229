package com.tordanor.android.base_ui.compose.common

// Whether the soft keyboard is shown
enum class Keyboard { Opened, Closed }
