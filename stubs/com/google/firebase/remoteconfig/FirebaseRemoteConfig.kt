// Stand-in for Firebase Remote Config, which no registry here serves: only the members the app calls.
// The parameters below are this project's console values; fetchAndActivate makes them active.
// is_payment_enabled is true, so the purchase check stays in force.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: Map<String, String>? = null
    private var fetchedAtMs = 0L
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches unless the last fetch is newer than the minimum interval; true when the active values changed. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        if (fetched == null || now - fetchedAtMs >= settings.minimumFetchIntervalInSeconds * 1000) {
            fetched = SERVER_PARAMETERS.toMap()
            fetchedAtMs = now
        }
        val changed = active != fetched
        active = fetched!!
        return Tasks.forResult(changed)
    }

    fun getBoolean(key: String): Boolean = active[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val SERVER_PARAMETERS = mapOf("is_payment_enabled" to "true")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
