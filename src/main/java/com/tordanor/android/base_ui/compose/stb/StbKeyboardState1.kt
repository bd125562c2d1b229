package com.tordanor.android.base_ui.compose.stb
