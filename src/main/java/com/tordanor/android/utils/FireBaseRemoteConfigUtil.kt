/*
 * Reads NPAW and SSE settings from Firebase Remote Config, where each is a JSON string parsed with
 * Gson. isNPAWEnableForPID must run first: it parses NPAW_CONFIG, keeps the entry for the given
 * PID in currentNpawConfig, and getNPAWParamByName then reads boolean flags from that stored map.
 */
package com.tordanor.android.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.sse.SseParams

object FireBaseRemoteConfigUtil {

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    var currentNpawConfig: Map<String, Any>? = null

    fun getNPAWParamByName(paramName: String): Boolean {
        return if (currentNpawConfig?.containsKey(paramName) == true) {
            // Only a JSON boolean true counts as on, because Gson turns it into Boolean; a string
            // such as "true" gives false.
            currentNpawConfig!![paramName] == true
        } else
            false
    }

    /**
     * Returns the PID entry's "isEnable" flag. A null or empty PID returns false and leaves
     * currentNpawConfig as it was.
     */
    fun isNPAWEnableForPID(pid: String?): Boolean {
        var isEnable = false
        if (pid.isNullOrEmpty()) {
            return isEnable
        }
        val npawConfigJsonObj = remoteConfig.getString("NPAW_CONFIG")
        val gson = Gson()
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val npawPidConfigs: Map<String, Any>? = gson.fromJson(npawConfigJsonObj, type)
        // currentNpawConfig is replaced when pid is present, and cleared otherwise so it never
        // keeps the previous PID's config.
        if (npawPidConfigs?.containsKey(pid) == true) {
            currentNpawConfig = npawPidConfigs.get(pid) as Map<String, Any>?
            isEnable = currentNpawConfig?.get("isEnable") == true
        } else {
            currentNpawConfig = null
        }

        return isEnable
    }

    /**
     * The SSE settings are one JSON object under SSE_PARAMS; without it SSE stays off.
     */
    fun getSseParams(): SseParams =
        Gson().fromJson(remoteConfig.getString("SSE_PARAMS"), SseParams::class.java) ?: SseParams(0, false, false)
}
