/*
 * Value holder grouping a TimePeriod, a Long timedValue and an id.
 */
package com.tordanor.android.base_core.domain.login.entity

data class RegisterData(val timePeriod: TimePeriod, val timedValue: Long, val id: String)
