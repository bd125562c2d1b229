package com.tordanor.android.base_ui.compose.mobile.components

// How a password field shows its value: hidden, masked by symbols, or in full
enum class PasswordVisibility { Hidden, Symbols, Full }
