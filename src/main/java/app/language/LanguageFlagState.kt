package app.language

import androidx.compose.runtime.mutableStateOf

object LanguageFlagState {
    /**
     * Compose state, so readers recompose on change; starts disabled.
     */
    val enabled = mutableStateOf(false)
}
