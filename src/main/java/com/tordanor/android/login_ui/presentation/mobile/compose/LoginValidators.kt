package com.tordanor.android.login_ui.presentation.mobile.compose

import java.util.regex.Pattern

/** A password must hold at least one letter and one digit (login_create_account_password_invalid says so). */
fun getPassMatcher(): Pattern = Pattern.compile("^(?=.*\\p{L})(?=.*\\d).+$")
