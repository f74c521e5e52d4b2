package app.alralin.live

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.language.AppLanguage
import app.language.LanguageScreen
import app.language.Text
import app.language.ThemeState
import billing.PaywallDialog
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.BluetoothControlViewModel
import io.mycompany.gradiometer.bluetooth.ConnectionStrip
import io.mycompany.gradiometer.bluetooth.FinalInspectionScreen
import io.mycompany.gradiometer.bluetooth.GradiometerDataScreen
import io.mycompany.gradiometer.bluetooth.InspectionMode
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import io.mycompany.gradiometer.bluetooth.LiveMode
import io.mycompany.gradiometer.bluetooth.LiveSearchScreen
import io.mycompany.gradiometer.bluetooth.LiveTransferHandler
import io.mycompany.gradiometer.bluetooth.MagnetometerDataScreen
import io.mycompany.gradiometer.bluetooth.MetalDetectorScreen
import kotlinx.coroutines.CoroutineScope
import livemode.LiveModeSwitchEffect

/**
 * The content of MainActivity: layout direction, then the theme, then a full-screen surface that
 * holds the view models, the effects, the tab row and the selected screen.
 */
@Composable
fun MainContent(activity: MainActivity) {
    // Any value other than true from getRtl() selects Ltr.
    CompositionLocalProvider(
        LocalLayoutDirection provides if (AppLanguage.getRtl()) LayoutDirection.Rtl else LayoutDirection.Ltr
    ) {
        val colorScheme = if (ThemeState.darkMode.value) darkColorScheme() else lightColorScheme()
        MaterialTheme(colorScheme = colorScheme) {
            Surface(Modifier.fillMaxSize()) {
                // One device model, created without a key, serves every tab and the paywall.
                val bluetoothModel: BluetoothControlViewModel = viewModel()
                val uiState = bluetoothModel.ui.collectAsState()
                // The selected screen and the live mode survive activity recreation.
                val screenIndex = rememberSaveable { mutableIntStateOf(0) }
                val liveMode = rememberSaveable { mutableStateOf(LiveMode.GRADIOMETER) }
                // Both scan models share the class; the key tells them apart (the tabs' own defaults use the same keys).
                val gradiometerScan = viewModel<AlraLinViewModel>(key = "gradiometer")
                val magnetometerScan = viewModel<AlraLinViewModel>(key = "magnetometer")
                val gradiometerLiveGrid = viewModel<LiveGridViewModel>(key = "livegrid_gradiometer")
                val magnetometerLiveGrid = viewModel<LiveGridViewModel>(key = "livegrid_magnetometer")
                val finalGradiometer = viewModel<AlraLinViewModel>(key = "final_gradiometer")
                val finalMagnetometer = viewModel<AlraLinViewModel>(key = "final_magnetometer")
                // Each final picture is kept on disk: restored at start, written on change, deleted when empty.
                LaunchedEffect(finalGradiometer) { keepSynced(0, activity, finalGradiometer) }
                LaunchedEffect(finalMagnetometer) { keepSynced(1, activity, finalMagnetometer) }
                // A new live recording clears the final model of its mode.
                LaunchedEffect(gradiometerLiveGrid, finalGradiometer) { ScanProgressWatcher(0, gradiometerLiveGrid, finalGradiometer).start(this) }
                LaunchedEffect(magnetometerLiveGrid, finalMagnetometer) { ScanProgressWatcher(1, magnetometerLiveGrid, finalMagnetometer).start(this) }
                // The scan grid of each mode is mirrored into its final model.
                LaunchedEffect(gradiometerScan, finalGradiometer) { ScanStatusWatcher(0, gradiometerScan, finalGradiometer).start(this) }
                LaunchedEffect(magnetometerScan, finalMagnetometer) { ScanStatusWatcher(1, magnetometerScan, finalMagnetometer).start(this) }
                // Both live grids take the device's readings and events.
                LaunchedEffect(bluetoothModel, gradiometerLiveGrid, BindReadingsCoroutine(gradiometerLiveGrid, bluetoothModel, null, 0) as suspend CoroutineScope.() -> Unit)
                LaunchedEffect(bluetoothModel, magnetometerLiveGrid, BindReadingsCoroutine(magnetometerLiveGrid, bluetoothModel, null, 1) as suspend CoroutineScope.() -> Unit)
                // The mode value is a key, so each mode change runs the switch again.
                LaunchedEffect(liveMode.value, gradiometerLiveGrid, magnetometerLiveGrid, LiveModeSwitchEffect(gradiometerLiveGrid, magnetometerLiveGrid, liveMode))
                // A finished live grid is saved and moved into the scan and final models.
                LaunchedEffect(gradiometerLiveGrid, magnetometerLiveGrid) {
                    GridTransferLauncher(this, gradiometerLiveGrid, gradiometerScan, magnetometerScan, finalGradiometer,
                        finalMagnetometer, activity, screenIndex, magnetometerLiveGrid).start()
                }

                Column(Modifier.fillMaxSize().systemBarsPadding()) {
                    // Index 4 hides both the tab row and the connection strip. Indices below 4
                    // show both, and indices from 5 up show the tabs without the strip.
                    if (screenIndex.intValue != 4) {
                        ScrollableTabRow(selectedTabIndex = screenIndex.intValue, edgePadding = 0.dp) {
                            ScanLabels.LABELS.forEachIndexed { i, label ->
                                Tab(
                                    selected = screenIndex.intValue == i,
                                    onClick = { screenIndex.intValue = i },
                                    text = { Text(label, fontSize = 12.sp, textAlign = TextAlign.Center, maxLines = 2) },
                                )
                            }
                        }
                        if (screenIndex.intValue < 4) ConnectionStrip(uiState.value.connection, uiState.value.samplesPerSecond)
                    }
                    when (screenIndex.intValue) {
                        // Any mode other than GRADIOMETER selects the magnetometer grid.
                        0 -> LiveSearchScreen(
                            Modifier.weight(1f), bluetoothModel, liveMode.value, { liveMode.value = it },
                            if (liveMode.value == LiveMode.GRADIOMETER) gradiometerLiveGrid else magnetometerLiveGrid,
                            remember(liveMode, gradiometerScan, activity, screenIndex, magnetometerScan) {
                                LiveTransferHandler(gradiometerScan, activity, magnetometerScan, liveMode, screenIndex)
                            },
                        )
                        1 -> GradiometerDataScreen(bluetoothModel.readings, Modifier.weight(1f))
                        2 -> MagnetometerDataScreen(bluetoothModel.readings, Modifier.weight(1f))
                        // The metal detector takes its recent values and connection from uiState.
                        3 -> MetalDetectorScreen(uiState.value.recent, uiState.value.connection, Modifier.weight(1f))
                        // The tab row is hidden here, so back is the way out: to live search, where the
                        // finished live grid came from.
                        4 -> FinalInspectionScreen(
                            { screenIndex.intValue = 0 }, Modifier.weight(1f), finalGradiometer, finalMagnetometer,
                            if (liveMode.value == LiveMode.GRADIOMETER) InspectionMode.GRADIOMETER else InspectionMode.MAGNETOMETER,
                        )
                        5 -> io.mycompany.gradiometer.community.CommunityScreen(Modifier.weight(1f))
                        6 -> LanguageScreen(Modifier.weight(1f))
                        // Indices above 6, and negative ones, fall back to the language screen.
                        else -> LanguageScreen(Modifier.weight(1f))
                    }
                }
                if (uiState.value.showPaywall) {
                    PaywallDialog(
                        uiState.value.paymentLinkOpened, uiState.value.purchasing, uiState.value.purchaseError,
                        bluetoothModel::openPaymentPage, bluetoothModel::confirmPayment, bluetoothModel::dismissPaywall,
                    )
                }
            }
        }
    }
}
