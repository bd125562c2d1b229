/*
 * Holds four values of separate, covariant types as one immutable value.
 */
package com.tordanor.android.login_core

data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
