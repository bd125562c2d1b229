// Stand-in for Firebase Remote Config (not served): values come from a settings file on this machine.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

/**
 * The settings file is `stubs/firebase-remote-config.properties` (or the path in the system property
 * `firebase.remoteconfig.file`); a key that it does not name reads as "" / false / 0, as in Remote Config.
 */
class FirebaseRemoteConfig private constructor() {
    private var values = Properties()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    fun getString(key: String): String = values.getProperty(key, "")

    fun getBoolean(key: String): Boolean = values.getProperty(key, "").trim().equals("true", ignoreCase = true)

    fun getLong(key: String): Long = values.getProperty(key, "").trim().toLongOrNull() ?: 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Reads the settings file again; the result says whether any value changed. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(activateNow())

    fun activate(): Task<Boolean> = Tasks.forResult(activateNow())

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return object : ConfigUpdateListenerRegistration {
            override fun remove() {
                listeners.remove(listener)
            }
        }
    }

    @Synchronized
    private fun activateNow(): Boolean {
        val loaded = Properties()
        val file = File(System.getProperty("firebase.remoteconfig.file") ?: "stubs/firebase-remote-config.properties")
        if (file.isFile) file.inputStream().use { loaded.load(it) }
        val changed = loaded != values
        values = loaded
        return changed
    }

    companion object {
        private val remoteConfig by lazy { FirebaseRemoteConfig().apply { activateNow() } }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = remoteConfig
    }
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListenerRegistration {
    fun remove()
}

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

class FirebaseRemoteConfigException(message: String, val code: Int = 0) : Exception(message)
