package com.tordanor.android.base_ui.compose.common

// Direction of a vertical swipe
enum class SwipeSide { TOP, BOTTOM }
