/*
 * Groups three Long values (progress, offset result and input offset) into one immutable value.
 */
package com.tordanor.android.base_core.domain

data class RewindProgressData(val progress: Long, val offsetResult: Long, val inputOffsetValue: Long)
