/*
 * Empty abstract base shared by the login screen UI state variants.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

public abstract class LoginScreenUiState {}
