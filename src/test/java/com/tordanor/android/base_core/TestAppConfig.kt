package com.tordanor.android.base_core

import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import java.lang.reflect.Proxy

/** Installs an AppConfig that answers the named getters with the given values and every other one with its type's zero (interfaces answer alike). */
fun installTestConfig(vararg values: Pair<String, Any?>): AppConfig {
    val config = answering(AppConfig::class.java, values.toMap())
    AppConfigProvider.initialize(config)
    return config
}

private fun <T> answering(type: Class<T>, map: Map<String, Any?>): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            else -> if (method.returnType.isInterface) answering(method.returnType, map) else null
        }
    })
