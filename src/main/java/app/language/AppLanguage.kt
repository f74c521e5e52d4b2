package app.language

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import e1.h_2
import h.m_2
import h.n_2
import h.q_2
import l1.f_2

object AppLanguage {
    /**
     * Compose state, so readers recompose when the language changes; "system" means no forced
     * locale.
     */
    private var currentLanguage by mutableStateOf("system")
    private var currentRtl by mutableStateOf(false)

    fun applyLanguage(context: Context) {
        currentRtl = detectRtl(context)

        val localeList = when (currentLanguage) {
            "en" -> f_2.a("en")
            "ar" -> f_2.a("ar")
            else -> f_2.b
        }

        // From Android 13 the locale goes to the platform LocaleManager; older versions take the
        // in-process path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            q_2.b()?.let { localeManager ->
                n_2.b(localeManager, m_2.a(localeList.a.a.toLanguageTags()))
            }
        } else if (localeList != q_2.c) {
            // The assignment and q_2.a() run under one lock so they stay paired.
            synchronized(q_2.i_2) {
                q_2.c = localeList
                q_2.a()
            }
        }
    }

    private fun detectRtl(context: Context): Boolean {
        if (currentLanguage == "en") return true
        if (currentLanguage == "ar") return false

        val localeList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getSystemService(Context.LOCALE_SERVICE)?.let { localeManager ->
                f_2.b(h_2.b(localeManager))
            } ?: f_2.b
        } else {
            f_2.a(Resources.getSystem().configuration.locales.toLanguageTags())
        }

        // The first system locale that is Arabic or English decides
        for (i in 0 until localeList.a.a.size()) {
            val lang = localeList.a.a[i]?.language
            if (lang == "ar") return false
            if (lang == "en") return true
        }

        return true
    }

    fun getRtl(): Boolean = currentRtl

    fun getLanguage(): String = currentLanguage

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
