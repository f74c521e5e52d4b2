package app.language

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.core.os.LocaleListCompat

object AppLanguage {
    /**
     * Compose state, so readers recompose when the language changes; "system" means no forced
     * locale.
     */
    private var currentLanguage by mutableStateOf("system")
    private var currentRtl by mutableStateOf(false)
    private var appContext: Context? = null
    private var loaded = false

    /** Reads the saved choice and applies it; called by MainActivity at start. */
    fun init(context: Context) {
        appContext = context.applicationContext
        loaded = false
        ensureLoaded()
        applyLanguage(context)
    }

    fun ensureLoaded() {
        val context = appContext ?: return
        if (loaded) return
        loaded = true
        currentLanguage = context.getSharedPreferences("app_language_prefs", Context.MODE_PRIVATE)
            .getString("mode", "system") ?: "system"
    }

    fun applyLanguage(context: Context) {
        currentRtl = detectRtl(context)

        val localeList = when (currentLanguage) {
            "en" -> LocaleListCompat.forLanguageTags("en")
            "ar" -> LocaleListCompat.forLanguageTags("ar")
            else -> LocaleListCompat.getEmptyLocaleList()
        }

        // From Android 13 the locale goes to the platform LocaleManager; older versions take
        // AppCompat's in-process path.
        AppCompatDelegate.setApplicationLocales(localeList)
    }

    private fun detectRtl(context: Context): Boolean {
        if (currentLanguage == "en") return false
        if (currentLanguage == "ar") return true

        val localeList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManagerCompat.getSystemLocales(context)
        } else {
            LocaleListCompat.forLanguageTags(Resources.getSystem().configuration.locales.toLanguageTags())
        }

        // The first system locale that is Arabic or English decides
        for (i in 0 until localeList.size()) {
            val lang = localeList[i]?.language
            if (lang == "ar") return true
            if (lang == "en") return false
        }

        // Neither: the resources fall back to the default, Arabic.
        return true
    }

    fun getRtl(): Boolean = currentRtl

    val language: String get() = currentLanguage

    /** Left-to-right is English: English chosen, or the system resolves to it. */
    fun isEnglish(): Boolean = !currentRtl

    fun setLanguage(context: Context, tag: String) {
        val appContext = context.applicationContext
        // Any tag other than "ar" or "en" becomes "system".
        currentLanguage = when (tag) {
            "ar", "en" -> tag
            else -> "system"
        }
        // apply() writes asynchronously; the in-memory value is already set, so the change takes
        // effect without waiting.
        appContext.getSharedPreferences("app_language_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("mode", currentLanguage)
            .apply()
        applyLanguage(appContext)
    }
}

fun isEnglish(): Boolean = AppLanguage.isEnglish()
