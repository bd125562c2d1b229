/*
 * Holds two Int values, a progress result and a rewind value, compared by value.
 */
package com.tordanor.android.base_core.domain

data class RewindData(val resultProgress: Int, val rewindValue: Int)
