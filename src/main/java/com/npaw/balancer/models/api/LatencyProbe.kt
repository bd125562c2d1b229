/*
 * Latency probe timings in milliseconds, parsed by a generated Moshi adapter that keeps defaults
 * for absent fields.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatencyProbe(
        val callTimeoutMilliseconds: Long = 500, // Milliseconds
        val timeBetweenCallsMilliseconds: Long = 1000, // Milliseconds
        val timeBetweenBurstsMilliseconds: Long = 5000 // Milliseconds
)
