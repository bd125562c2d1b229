package com.tordanor.android.base_core

import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import java.lang.reflect.Proxy

/** Installs an AppConfig that answers the named getters with the given values and every other one with its type's zero. */
fun installTestConfig(vararg values: Pair<String, Any?>): AppConfig {
    val map = values.toMap()
    val config = Proxy.newProxyInstance(AppConfig::class.java.classLoader, arrayOf(AppConfig::class.java)) { _, method, _ ->
        if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            else -> null
        }
    } as AppConfig
    AppConfigProvider.initialize(config)
    return config
}
