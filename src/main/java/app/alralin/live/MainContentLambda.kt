package app.alralin.live

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectableValueKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.language.LanguageScreenKt
import app.language.LayoutDirectionSettings
import app.language.ThemeSettings
import billing.PaywallDialog
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.BluetoothControlScreenKt
import io.mycompany.gradiometer.bluetooth.BluetoothControlViewModel
import io.mycompany.gradiometer.bluetooth.BluetoothUiState
import io.mycompany.gradiometer.bluetooth.FinalInspectionScreenKt
import io.mycompany.gradiometer.bluetooth.GradiometerDataScreenKt
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.InspectionMode
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import io.mycompany.gradiometer.bluetooth.LiveMode
import io.mycompany.gradiometer.bluetooth.LiveSearchCallback
import io.mycompany.gradiometer.bluetooth.LiveSearchScreenKt
import io.mycompany.gradiometer.bluetooth.MagnetometerDataScreenKt
import io.mycompany.gradiometer.bluetooth.MetalDetectorScreenKt
import io.mycompany.gradiometer.community.CommunityScreenKt
import io.mycompany.gradiometer.community.SaveableInitializer
import io.mycompany.gradiometer.community.StateSetter
import livemode.LiveModeSwitchEffect
import tabs.ScreenTabsContent
import kotlin.reflect.KFunction

// kind selects the nesting level of the main content that this lambda renders:
// 0 = layout direction, 1 = theme, 2 = surface, anything else = the screens themselves.
class MainContentLambda(val activity: MainActivity, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * p1 must be the Composer and p2 the Int change flags; anything else throws ClassCastException
     * in the casts. Each kind wraps the next one: 0 creates kind 1, 1 creates kind 2, and 2
     * creates kind 3, which is handled by the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed hold the caller's change state. A value of 2 in
                // those bits (changed = 2 or 6, for example) means nothing changed, so the group
                // may be skipped; 0, 1 or 3 make it execute.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1158426702,
                            changed,
                            -1,
                            "io.mycompany.gradiometer.MainActivity.onCreate.<anonymous> (MainActivity.kt:87)"
                        )
                    }
                    // Any value other than true from isLeftToRight() selects Rtl. Everything
                    // composed under kind 1 inherits this direction.
                    CompositionLocalKt.CompositionLocalProvider(
                        CompositionLocalsKt.getLocalLayoutDirection() provides
                            if (LayoutDirectionSettings.isLeftToRight()) LayoutDirection.Ltr else LayoutDirection.Rtl,
                        ComposableLambdaKt.rememberComposableLambda(
                            -551336846,
                            true,
                            MainContentLambda(
                                activity,
                                1
                            ),
                            composer,
                            54
                        ),
                        composer,
                        (ProvidedValue.`$stable` or 48)
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping keeps the nodes and remembered values from the previous pass
                    // unchanged, and no trace events are emitted.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -551336846,
                            changed,
                            -1,
                            "io.mycompany.gradiometer.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:91)"
                        )
                    }
                    // A null or non-Boolean darkTheme value throws in this cast.
                    val colorScheme = if (ThemeSettings.darkTheme.value as Boolean) {
                        t0.w0(
                            v0.d_2.z, v0.d_2.j, v0.d_2.A, v0.d_2.k, v0.d_2.e, v0.d_2.E, v0.d_2.n, v0.d_2.F,
                            v0.d_2.o, v0.d_2.R, v0.d_2.t, v0.d_2.S, v0.d_2.u, v0.d_2.a, v0.d_2.g, v0.d_2.I,
                            v0.d_2.r, v0.d_2.Q, v0.d_2.s, v0.d_2.z, v0.d_2.f, v0.d_2.d, v0.d_2.b, v0.d_2.h,
                            v0.d_2.c, v0.d_2.i, v0.d_2.x, v0.d_2.y, v0.d_2.D, v0.d_2.J, v0.d_2.P, v0.d_2.K,
                            v0.d_2.L, v0.d_2.M, v0.d_2.N, v0.d_2.O, v0.d_2.B, v0.d_2.C, v0.d_2.l, v0.d_2.m,
                            v0.d_2.G, v0.d_2.H, v0.d_2.p, v0.d_2.q, v0.d_2.T, v0.d_2.U, v0.d_2.v, v0.d_2.w
                        )
                    } else {
                        t0.x0.e()
                    }
                    // The colorScheme chosen above is handed to this call together with the kind 2
                    // content.
                    t0.i2_2.b(
                        colorScheme,
                        null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            641777734,
                            true,
                            MainContentLambda(
                                activity,
                                2
                            ),
                            composer,
                            54
                        ),
                        composer,
                        3072
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            641777734,
                            changed,
                            -1,
                            "io.mycompany.gradiometer.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:92)"
                        )
                    }
                    // The surface content is kind 3, the else branch, which builds every screen.
                    t0.u5_2.a(
                        Modifier.then(androidx.compose.foundation.layout.c_2.c),
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            486509451,
                            true,
                            MainContentLambda(
                                activity,
                                3
                            ),
                            composer,
                            54
                        ),
                        composer,
                        12582918,
                        126
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            486509451,
                            changed,
                            -1,
                            "io.mycompany.gradiometer.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:94)"
                        )
                    }
                    // error throws IllegalStateException when no owner is present. Every model
                    // lookup below repeats this same check.
                    val bluetoothOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val bluetoothExtras = if (bluetoothOwner is HasDefaultViewModelProviderFactory)
                        bluetoothOwner.defaultViewModelCreationExtras else n2.a_2.b
                    // This lookup passes a null key. The readings effects and the paywall
                    // callbacks all use this one bluetoothModel reference.
                    val bluetoothModel =
                        e4.c0_2.f0(
                            BluetoothControlViewModel::class,
                            bluetoothOwner,
                            null,
                            bluetoothExtras,
                            composer,
                            0
                        ) as BluetoothControlViewModel
                    val uiState = a.a_2.g(bluetoothModel.ui, composer)
                    // rememberedValue reads slots by position within this group. Every remember
                    // block below must therefore run in the same order on every pass; moving one,
                    // or running one only sometimes, would hand it another block's stored value.
                    // Empty marks a slot that has never been written.
                    var screenInit = composer.rememberedValue()
                    val companion = Composer.Companion
                    if (screenInit === companion.Empty) {
                        screenInit = SaveableInitializer(12)
                        composer.updateRememberedValue(screenInit)
                    }
                    // With no inputs, screenIndex is created once from SaveableInitializer(12) and
                    // afterwards restored from saved instance state. The selected screen therefore
                    // survives activity recreation.
                    val screenIndex = RememberSaveableKt.rememberSaveable(
                        arrayOfNulls<Any>(0),
                        screenInit as Function0<*>,
                        composer,
                        48
                    ) as MutableIntState
                    var liveModeInit = composer.rememberedValue()
                    if (liveModeInit === companion.Empty) {
                        liveModeInit = SaveableInitializer(13)
                        composer.updateRememberedValue(liveModeInit)
                    }
                    // Created once from SaveableInitializer(13) and then restored from saved
                    // state. The value is read as a LiveMode below, so anything else stored here
                    // throws ClassCastException.
                    val liveMode = RememberSaveableKt.rememberSaveable(
                        arrayOfNulls<Any>(0),
                        liveModeInit as Function0<*>,
                        composer,
                        48
                    ) as MutableState<*>
                    val gradiometerScanOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val gradiometerScanExtras = if (gradiometerScanOwner is HasDefaultViewModelProviderFactory)
                        gradiometerScanOwner.defaultViewModelCreationExtras else n2.a_2.b
                    // Both scan models and both final models share the class AlraLinViewModel.
                    // The key string is the only argument that tells these lookups apart, so each
                    // role needs its own distinct key.
                    val gradiometerScan =
                        e4.c0_2.f0(
                            AlraLinViewModel::class,
                            gradiometerScanOwner,
                            "gradiometer",
                            gradiometerScanExtras,
                            composer,
                            384
                        ) as AlraLinViewModel
                    val magnetometerScanOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val magnetometerScanExtras = if (magnetometerScanOwner is HasDefaultViewModelProviderFactory)
                        magnetometerScanOwner.defaultViewModelCreationExtras else n2.a_2.b
                    val magnetometerScan =
                        e4.c0_2.f0(
                            AlraLinViewModel::class,
                            magnetometerScanOwner,
                            "magnetometer",
                            magnetometerScanExtras,
                            composer,
                            384
                        ) as AlraLinViewModel
                    val gradiometerLiveOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val gradiometerLiveExtras = if (gradiometerLiveOwner is HasDefaultViewModelProviderFactory)
                        gradiometerLiveOwner.defaultViewModelCreationExtras else n2.a_2.b
                    val gradiometerLiveGrid =
                        e4.c0_2.f0(
                            LiveGridViewModel::class,
                            gradiometerLiveOwner,
                            "livegrid_gradiometer",
                            gradiometerLiveExtras,
                            composer,
                            384
                        ) as LiveGridViewModel
                    val magnetometerLiveOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val magnetometerLiveExtras = if (magnetometerLiveOwner is HasDefaultViewModelProviderFactory)
                        magnetometerLiveOwner.defaultViewModelCreationExtras else n2.a_2.b
                    val magnetometerLiveGrid =
                        e4.c0_2.f0(
                            LiveGridViewModel::class,
                            magnetometerLiveOwner,
                            "livegrid_magnetometer",
                            magnetometerLiveExtras,
                            composer,
                            384
                        ) as LiveGridViewModel
                    val finalGradiometerOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val finalGradiometerExtras = if (finalGradiometerOwner is HasDefaultViewModelProviderFactory)
                        finalGradiometerOwner.defaultViewModelCreationExtras else n2.a_2.b
                    val finalGradiometer =
                        e4.c0_2.f0(
                            AlraLinViewModel::class,
                            finalGradiometerOwner,
                            "final_gradiometer",
                            finalGradiometerExtras,
                            composer,
                            384
                        ) as AlraLinViewModel
                    val finalMagnetometerOwner = o2.a_2.a(composer)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val finalMagnetometerExtras = if (finalMagnetometerOwner is HasDefaultViewModelProviderFactory)
                        finalMagnetometerOwner.defaultViewModelCreationExtras else n2.a_2.b
                    val finalMagnetometer =
                        e4.c0_2.f0(
                            AlraLinViewModel::class,
                            finalMagnetometerOwner,
                            "final_magnetometer",
                            finalMagnetometerExtras,
                            composer,
                            384
                        ) as AlraLinViewModel
                    val finalGradiometerChanged =
                        composer.changedInstance(activity) or composer.changedInstance(finalGradiometer)
                    var finalGradiometerEffect = composer.rememberedValue()
                    if (finalGradiometerChanged || finalGradiometerEffect === companion.Empty) {
                        finalGradiometerEffect = FinalGridActivityEffect(activity, finalGradiometer, null, 0)
                        composer.updateRememberedValue(finalGradiometerEffect)
                    }
                    // Only finalGradiometer is a key. A new activity instance rebuilds the
                    // remembered block, but a running coroutine restarts only when
                    // finalGradiometer itself changes.
                    EffectsKt.LaunchedEffect(
                        finalGradiometer,
                        finalGradiometerEffect as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val finalMagnetometerChanged =
                        composer.changedInstance(activity) or composer.changedInstance(finalMagnetometer)
                    var finalMagnetometerEffect = composer.rememberedValue()
                    if (finalMagnetometerChanged || finalMagnetometerEffect === companion.Empty) {
                        finalMagnetometerEffect = FinalGridActivityEffect(activity, finalMagnetometer, null, 1)
                        composer.updateRememberedValue(finalMagnetometerEffect)
                    }
                    EffectsKt.LaunchedEffect(
                        finalMagnetometer,
                        finalMagnetometerEffect as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val gradiometerLiveToFinalChanged =
                        composer.changedInstance(gradiometerLiveGrid) or composer.changedInstance(finalGradiometer)
                    var gradiometerLiveToFinal = composer.rememberedValue()
                    if (gradiometerLiveToFinalChanged || gradiometerLiveToFinal === companion.Empty) {
                        gradiometerLiveToFinal = LiveGridToFinalEffect(gradiometerLiveGrid, finalGradiometer, null, 0)
                        composer.updateRememberedValue(gradiometerLiveToFinal)
                    }
                    // This effect restarts when either the live grid or the final model instance
                    // changes. The remembered block is rebuilt on the same condition.
                    EffectsKt.LaunchedEffect(
                        gradiometerLiveGrid,
                        finalGradiometer,
                        gradiometerLiveToFinal as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val magnetometerLiveToFinalChanged =
                        composer.changedInstance(magnetometerLiveGrid) or composer.changedInstance(finalMagnetometer)
                    var magnetometerLiveToFinal = composer.rememberedValue()
                    if (magnetometerLiveToFinalChanged || magnetometerLiveToFinal === companion.Empty) {
                        magnetometerLiveToFinal = LiveGridToFinalEffect(magnetometerLiveGrid, finalMagnetometer, null, 1)
                        composer.updateRememberedValue(magnetometerLiveToFinal)
                    }
                    EffectsKt.LaunchedEffect(
                        magnetometerLiveGrid,
                        finalMagnetometer,
                        magnetometerLiveToFinal as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val gradiometerScanToFinalChanged =
                        composer.changedInstance(gradiometerScan) or composer.changedInstance(finalGradiometer)
                    var gradiometerScanToFinal = composer.rememberedValue()
                    if (gradiometerScanToFinalChanged || gradiometerScanToFinal === companion.Empty) {
                        gradiometerScanToFinal = ScanGridToFinalEffect(gradiometerScan, finalGradiometer, null, 0)
                        composer.updateRememberedValue(gradiometerScanToFinal)
                    }
                    // This effect restarts when either the scan model or the final model instance
                    // changes.
                    EffectsKt.LaunchedEffect(
                        gradiometerScan,
                        finalGradiometer,
                        gradiometerScanToFinal as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val magnetometerScanToFinalChanged =
                        composer.changedInstance(magnetometerScan) or composer.changedInstance(finalMagnetometer)
                    var magnetometerScanToFinal = composer.rememberedValue()
                    if (magnetometerScanToFinalChanged || magnetometerScanToFinal === companion.Empty) {
                        magnetometerScanToFinal = ScanGridToFinalEffect(magnetometerScan, finalMagnetometer, null, 1)
                        composer.updateRememberedValue(magnetometerScanToFinal)
                    }
                    EffectsKt.LaunchedEffect(
                        magnetometerScan,
                        finalMagnetometer,
                        magnetometerScanToFinal as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val gradiometerReadingsChanged =
                        composer.changedInstance(gradiometerLiveGrid) or composer.changedInstance(bluetoothModel)
                    var gradiometerReadings = composer.rememberedValue()
                    if (gradiometerReadingsChanged || gradiometerReadings === companion.Empty) {
                        gradiometerReadings = LiveGridReadingsEffect(gradiometerLiveGrid, bluetoothModel, null, 0)
                        composer.updateRememberedValue(gradiometerReadings)
                    }
                    // This effect restarts whenever bluetoothModel or the gradiometer live grid is
                    // a new instance. The magnetometer twin below follows the same rule.
                    EffectsKt.LaunchedEffect(
                        bluetoothModel,
                        gradiometerLiveGrid,
                        gradiometerReadings as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val magnetometerReadingsChanged =
                        composer.changedInstance(magnetometerLiveGrid) or composer.changedInstance(bluetoothModel)
                    var magnetometerReadings = composer.rememberedValue()
                    if (magnetometerReadingsChanged || magnetometerReadings === companion.Empty) {
                        magnetometerReadings = LiveGridReadingsEffect(magnetometerLiveGrid, bluetoothModel, null, 1)
                        composer.updateRememberedValue(magnetometerReadings)
                    }
                    EffectsKt.LaunchedEffect(
                        bluetoothModel,
                        magnetometerLiveGrid,
                        magnetometerReadings as Function2<*, *, *>,
                        composer,
                        0
                    )
                    // The current mode value is itself a key. Switching the mode therefore cancels
                    // the running switch effect and starts a new one with the new value.
                    val currentLiveMode = liveMode.value as LiveMode
                    val liveModeSwitchChanged = composer.changedInstance(gradiometerLiveGrid) or
                        // liveMode is compared as a state object here, not by its value. A mode
                        // change alone keeps the remembered block, while the effect still restarts
                        // through currentLiveMode.
                        composer.changed(liveMode) or composer.changedInstance(magnetometerLiveGrid)
                    var liveModeSwitch = composer.rememberedValue()
                    if (liveModeSwitchChanged || liveModeSwitch === companion.Empty) {
                        liveModeSwitch = LiveModeSwitchEffect(gradiometerLiveGrid, magnetometerLiveGrid, liveMode, null)
                        composer.updateRememberedValue(liveModeSwitch)
                    }
                    EffectsKt.LaunchedEffect(
                        currentLiveMode,
                        gradiometerLiveGrid,
                        magnetometerLiveGrid,
                        liveModeSwitch as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val screenSelectionChanged = composer.changedInstance(activity) or
                        composer.changedInstance(gradiometerScan) or composer.changedInstance(magnetometerScan) or
                        composer.changedInstance(finalGradiometer) or composer.changedInstance(finalMagnetometer) or
                        composer.changed(screenIndex) or composer.changedInstance(gradiometerLiveGrid) or
                        composer.changedInstance(magnetometerLiveGrid)
                    var screenSelection = composer.rememberedValue()
                    if (screenSelectionChanged || screenSelection === companion.Empty) {
                        screenSelection = ScreenSelectionEffect(
                            gradiometerLiveGrid,
                            gradiometerScan,
                            magnetometerScan,
                            finalGradiometer,
                            finalMagnetometer,
                            activity,
                            screenIndex,
                            magnetometerLiveGrid,
                            null
                        )
                        composer.updateRememberedValue(screenSelection)
                    }
                    // Only the two live grids are keys. Changes to screenIndex, the scan models or
                    // activity rebuild the remembered block, but they do not restart a running
                    // coroutine.
                    EffectsKt.LaunchedEffect(
                        gradiometerLiveGrid,
                        magnetometerLiveGrid,
                        screenSelection as Function2<*, *, *>,
                        composer,
                        0
                    )
                    val modifier = Modifier
                    // The plain modifier, not this chain, is the base for each screen's modifier
                    // below.
                    val modifier1 = modifier.then(androidx.compose.foundation.layout.c_2.c)
                    val inspectorInfo: Function1<*, *> = if (InspectableValueKt.isDebugInspectorInfoEnabled()) {
                        z.n0_2(1, 1)
                    } else {
                        InspectableValueKt.getNoInspectorInfo()
                    }
                    val modifier2 = ComposedModifierKt.composed(modifier1, inspectorInfo, z.s1_2())
                    // The measure policy lays the children out with Alignment.Start.
                    val measurePolicy = z.n_2.a(z.h_2.c, Alignment.Start, composer, 0)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier3 = ComposedModifierKt.materializeModifier(composer, modifier2)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // A null applier means this is not running under a UI composition, and
                    // invalidApplier throws.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // While inserting, a new layout node is created; on later passes the node
                    // already at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setCompositeKeyHash = l4.f_2.o(nodeCompanion, composer, measurePolicy, composer, localMap)
                    // The key hash is written only on first insertion or when the stored value
                    // differs, which saves a write on passes where nothing changed.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        l4.f_2.v(setCompositeKeyHash, compositeKeyHash, composer, compositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(modifier3, nodeCompanion.SetModifier)
                    // Index 4 hides both the tab row and the connection strip. Indices below 4
                    // show both, and indices from 5 up show the tabs without the strip. For
                    // example, index 3 shows both, while index 5 shows only the tabs.
                    if (screenIndex.intValue != 4) {
                        // Every branch opens exactly one replace group, including the empty else
                        // branches, so each endReplaceGroup after an if/else always closes a
                        // matching start. The distinct group keys keep one branch's remembered
                        // values from being handed to the other.
                        composer.startReplaceGroup(-1315425056)
                        // The tab row takes the current screenIndex value. ScreenTabsContent
                        // receives the screenIndex state itself, so it can change the selection.
                        t0.p6_2.a(
                            screenIndex.intValue,
                            null,
                            0L,
                            0L,
                            Dp(0f).value,
                            null,
                            null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -560921860,
                                true,
                                ScreenTabsContent(
                                    screenIndex,
                                    5
                                ),
                                composer,
                                54
                            ),
                            composer,
                            12607488
                        )
                        // The connection strip reads connection and samplesPerSecond from the same
                        // uiState value used elsewhere in this pass.
                        if (screenIndex.intValue < 4) {
                            composer.startReplaceGroup(373237300)
                            BluetoothControlScreenKt.ConnectionStrip(
                                (uiState.value as BluetoothUiState).connection,
                                (uiState.value as BluetoothUiState).samplesPerSecond,
                                composer,
                                0
                            )
                        } else {
                            // This empty group balances the inner endReplaceGroup for indices from
                            // 5 up, which show tabs but no strip.
                            composer.startReplaceGroup(-1326780511)
                        }
                        composer.endReplaceGroup()
                    } else {
                        // This empty group balances the endReplaceGroup below when index 4 hides
                        // the tab row.
                        composer.startReplaceGroup(-1326780511)
                    }
                    composer.endReplaceGroup()
                    // Each screen runs inside its own replace group. When screenIndex changes, the
                    // remembered values in case 0, case 4 and the paywall therefore cannot land in
                    // each other's slots.
                    when (screenIndex.intValue) {
                        0 -> {
                            composer.startReplaceGroup(-1314344551)
                            // Any mode other than GRADIOMETER selects the magnetometer grid.
                            val module =
                                if (liveMode.value as LiveMode == LiveMode.GRADIOMETER) gradiometerLiveGrid else magnetometerLiveGrid
                            val modifier4 = z.q_2.a(modifier, 1.0f)
                            val value = liveMode.value as LiveMode
                            val modeChanged = composer.changed(liveMode)
                            var rememberedValue =
                                composer.rememberedValue()
                            // The setter is rebuilt only when a different liveMode state object
                            // arrives. Changes to the mode value reuse the existing setter.
                            if (modeChanged || rememberedValue === companion.Empty) {
                                rememberedValue = StateSetter(liveMode, 9)
                                composer.updateRememberedValue(rememberedValue)
                            }
                            val callbackChanged = composer.changed(liveMode) or
                                composer.changedInstance(gradiometerScan) or composer.changedInstance(activity) or
                                composer.changed(screenIndex) or composer.changedInstance(magnetometerScan)
                            var rememberedValue2 =
                                composer.rememberedValue()
                            // The callback captures both scan models, activity, liveMode and
                            // screenIndex, and is rebuilt as soon as any one of them changes.
                            if (callbackChanged || rememberedValue2 === companion.Empty) {
                                val callback = LiveSearchCallback(
                                    gradiometerScan,
                                    activity,
                                    magnetometerScan,
                                    liveMode,
                                    screenIndex,
                                    1
                                )
                                composer.updateRememberedValue(callback)
                                rememberedValue2 = callback
                            }
                            LiveSearchScreenKt.LiveSearchScreen(
                                modifier4,
                                bluetoothModel,
                                value,
                                rememberedValue as Function1<*, *>,
                                module,
                                rememberedValue2 as Function3<*, *, *, *>,
                                composer,
                                0,
                                0
                            )
                            composer.endReplaceGroup()
                        }
                        1 -> {
                            composer.startReplaceGroup(373299854)
                            GradiometerDataScreenKt.GradiometerDataScreen(
                                bluetoothModel.readings,
                                z.q_2.a(modifier, 1.0f),
                                null,
                                composer,
                                0,
                                4
                            )
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(373306479)
                            MagnetometerDataScreenKt.MagnetometerDataScreen(
                                bluetoothModel.readings,
                                z.q_2.a(modifier, 1.0f),
                                null,
                                composer,
                                0,
                                4
                            )
                            composer.endReplaceGroup()
                        }
                        // The metal detector screen takes its recent values and connection from
                        // uiState, not from bluetoothModel.readings as cases 1 and 2 do.
                        3 -> {
                            composer.startReplaceGroup(373330726)
                            MetalDetectorScreenKt.MetalDetectorScreen(
                                (uiState.value as BluetoothUiState).recent,
                                (uiState.value as BluetoothUiState).connection,
                                z.q_2.a(modifier, 1.0f),
                                composer,
                                0,
                                0
                            )
                            composer.endReplaceGroup()
                        }
                        4 -> {
                            composer.startReplaceGroup(373313398)
                            val screenChanged = composer.changed(screenIndex)
                            var rememberedValue3 =
                                composer.rememberedValue()
                            // This is rebuilt only when a different screenIndex state object
                            // arrives.
                            if (screenChanged || rememberedValue3 === companion.Empty) {
                                rememberedValue3 = androidx.compose.runtime.snapshots.f_2(screenIndex, 21)
                                composer.updateRememberedValue(rememberedValue3)
                            }
                            // The inspection mode follows liveMode: GRADIOMETER maps to
                            // GRADIOMETER, and every other live mode maps to MAGNETOMETER.
                            FinalInspectionScreenKt.FinalInspectionScreen(
                                rememberedValue3 as Function0<*>,
                                z.q_2.a(modifier, 1.0f),
                                finalGradiometer,
                                finalMagnetometer,
                                if (liveMode.value as LiveMode == LiveMode.GRADIOMETER)
                                    InspectionMode.GRADIOMETER else InspectionMode.MAGNETOMETER,
                                composer,
                                0,
                                0
                            )
                            composer.endReplaceGroup()
                        }
                        5 -> {
                            composer.startReplaceGroup(373328080)
                            CommunityScreenKt.CommunityScreen(
                                z.q_2.a(modifier, 1.0f),
                                null,
                                composer,
                                0,
                                2
                            )
                            composer.endReplaceGroup()
                        }
                        6 -> {
                            composer.startReplaceGroup(373334991)
                            LanguageScreenKt.languageScreen(
                                z.q_2.a(modifier, 1.0f),
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // Indices above 6, and negative ones, fall back to the language
                            // screen. They use a group key separate from case 6.
                            composer.startReplaceGroup(373337647)
                            LanguageScreenKt.languageScreen(
                                z.q_2.a(modifier, 1.0f),
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        }
                    }
                    // This closes the layout node opened by startReusableNode, so the screens
                    // above are its children. The paywall below comes after endNode and is
                    // therefore a sibling of that node, not a child of it.
                    composer.endNode()
                    // uiState.value is read once per field, and each read returns the current
                    // state.
                    if ((uiState.value as BluetoothUiState).showPaywall) {
                        composer.startReplaceGroup(-1900347722)
                        val isPaymentLinkOpened = (uiState.value as BluetoothUiState).paymentLinkOpened
                        val isPurchasing = (uiState.value as BluetoothUiState).purchasing
                        val purchaseError = (uiState.value as BluetoothUiState).purchaseError
                        val openChanged = composer.changedInstance(bluetoothModel)
                        var rememberedValue4 =
                            composer.rememberedValue()
                        // Remembering the bound reference keeps one function object across
                        // recompositions for as long as bluetoothModel is the same instance. The
                        // dialog therefore receives the same callbacks on each pass.
                        if (openChanged || rememberedValue4 === companion.Empty) {
                            val reference = bluetoothModel::openPaymentPage
                            composer.updateRememberedValue(reference)
                            rememberedValue4 = reference
                        }
                        // The remembered reference takes no arguments, so it is passed on as a
                        // Function0.
                        val openPaymentPage = (rememberedValue4 as KFunction<*>) as Function0<*>
                        val confirmChanged = composer.changedInstance(bluetoothModel)
                        var rememberedValue5 =
                            composer.rememberedValue()
                        // Same rule as openPaymentPage: a new bound reference is made only for a
                        // new bluetoothModel instance.
                        if (confirmChanged || rememberedValue5 === companion.Empty) {
                            val reference = bluetoothModel::confirmPayment
                            composer.updateRememberedValue(reference)
                            rememberedValue5 = reference
                        }
                        val confirmPayment = (rememberedValue5 as KFunction<*>) as Function0<*>
                        val dismissChanged = composer.changedInstance(bluetoothModel)
                        var rememberedValue6 =
                            composer.rememberedValue()
                        // Same rule again: the dismiss reference changes only with the
                        // bluetoothModel instance.
                        if (dismissChanged || rememberedValue6 === companion.Empty) {
                            val reference = bluetoothModel::dismissPaywall
                            composer.updateRememberedValue(reference)
                            rememberedValue6 = reference
                        }
                        PaywallDialog.showPaywall(
                            isPaymentLinkOpened,
                            isPurchasing,
                            purchaseError,
                            openPaymentPage,
                            confirmPayment,
                            (rememberedValue6 as KFunction<*>) as Function0<*>,
                            composer,
                            0
                        )
                    } else {
                        // This empty group keeps start and end balanced when no paywall is shown.
                        // Its key differs from the paywall branch, so the paywall's remembered
                        // references are dropped while it is hidden.
                        composer.startReplaceGroup(-1915923145)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
