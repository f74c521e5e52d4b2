package io.mycompany.gradiometer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.alralin.live.MainContent
import app.language.AppLanguage
import app.language.ThemeState
import billing.BillingConfig
import billing.RemoteConfigFetchListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After super.onCreate, so AppCompat has an active delegate to hand the saved locale to.
        AppLanguage.init(this)
        ThemeState.load(this)
        // Allows a fetch at most once every 10 seconds.
        BillingConfig.remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10L).build()
        )
        BillingConfig.remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener())
        setContent { MainContent(this) }
    }
}
