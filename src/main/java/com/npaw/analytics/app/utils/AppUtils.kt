/*
 * Fills a string map with request parameters from event names, screen names, dimensions and
 * metrics. Each helper writes into the map passed in, or a new one by default, and returns that
 * same map, so one result can feed the next call. A null name or an empty map leaves the map
 * unchanged.
 */
package com.npaw.analytics.app.utils

import com.npaw.core.util.StringUtil

class AppUtils {
    companion object {
        @JvmStatic
        fun populateEventNameParams(
            name: String?,
            params: MutableMap<String, String> = mutableMapOf()
        ): MutableMap<String, String> {
            name?.let {
                params["name"] = it
            }
            return params
        }

        @JvmStatic
        fun populateScreenNameParams(
            screenName: String?,
            params: MutableMap<String, String> = mutableMapOf()
        ): MutableMap<String, String> {
            screenName?.let {
                // A screen name fills both page and route with the same value.
                params["page"] = it
                params["route"] = it
            }
            return params
        }

        @JvmStatic
        fun populateDimensionsParams(
            dimensions: Map<String, String>,
            params: MutableMap<String, String> = mutableMapOf()
        ): MutableMap<String, String> {
            if (dimensions.isNotEmpty()) {
                params["dimensions"] = StringUtil.toString(dimensions)
            }
            return params
        }

        @JvmStatic
        fun populateMetricsParams(
            metrics: Map<String, Double>,
            params: MutableMap<String, String> = mutableMapOf()
        ): MutableMap<String, String> {
            if (metrics.isNotEmpty()) {
                // Metrics go under the values key, not a key named metrics.
                params["values"] = StringUtil.toString(metrics)
            }
            return params
        }
    }
}
