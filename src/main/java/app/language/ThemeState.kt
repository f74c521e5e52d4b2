/*
 * Keeps the dark-mode flag as Compose state, saved in shared preferences under "dark_mode". load
 * reads it back with false as the default, and setDarkMode sets the state first, then writes it
 * asynchronously with apply().
 */
package app.language

import android.content.Context
import androidx.compose.runtime.mutableStateOf

object ThemeState {
    /**
     * Compose state, so readers recompose on change; starts disabled.
     */
    val darkMode = mutableStateOf(false)

    fun setDarkMode(context: Context, on: Boolean) {
        darkMode.value = on
        prefs(context).edit().putBoolean("dark_mode", on).apply()
    }

    fun load(context: Context) {
        darkMode.value = prefs(context).getBoolean("dark_mode", false)
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("app_theme_prefs", Context.MODE_PRIVATE)
}
