/*
 * Merges shared preference entries into a data store snapshot, copying only keys the store lacks,
 * and returns a new preferences object built from the result.
 */
package app.storage

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class SharedPrefsMigration : suspend (SharedPreferencesView, Preferences) -> Preferences {

    /**
     * Copies the shared preferences that are not yet in the data store into a new preferences snapshot.
     */
    override suspend fun invoke(sharedPrefs: SharedPreferencesView, dataStoreState: Preferences): Preferences {
        // Existing store keys win, so a key held in both places keeps its data store value.
        val dataStoreKeySet = dataStoreState.asMap().keys.map { it.name }
        // A null keySet means every shared preference key is eligible. Set values are copied so
        // later edits cannot change them.
        val keyMap = sharedPrefs.prefs.all
            .filterKeys { sharedPrefs.keySet?.contains(it) ?: true }
            .mapValues { if (it.value is Set<*>) (it.value as Set<*>).toSet() else it.value }
            .filterKeys {
                val contains = dataStoreKeySet.contains(it)
                !contains
            }
        // The working copy starts from every entry already in the store, so nothing present is
        // lost.
        val mutablePrefs = MutablePreferences(
            dataStoreState.asMap().toMutableMap(),
            false
        )

        // Values whose type matches none of the branches below are skipped.
        keyMap.forEach {
            when (val value = it.value) {
                is Int -> mutablePrefs[intPreferencesKey(it.key)] = value
                is Boolean -> mutablePrefs[booleanPreferencesKey(it.key)] = value
                is Float -> mutablePrefs[floatPreferencesKey(it.key)] = value
                is Long -> mutablePrefs[longPreferencesKey(it.key)] = value
                is String -> mutablePrefs[stringPreferencesKey(it.key)] = value
                is Set<*> -> mutablePrefs[stringSetPreferencesKey(it.key)] = value as Set<String>
            }
        }

        // Builds a separate copy of the merged map with the second flag true, unlike the working
        // copy above.
        return MutablePreferences(mutablePrefs.asMap().toMutableMap(), true)
    }
}
