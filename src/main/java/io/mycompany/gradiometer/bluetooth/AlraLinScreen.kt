/*
 * Builds the grid-survey screen as one scrolling column that shows either a settings page or the
 * scan page, switched by settingsOpen. The readings flow goes to the view model through bind and
 * is also collected on its own into two live-value states for the top tiles. User choices are held
 * in saveable state. Together with the model's ui state they feed analyze, then resolveScale and
 * estimateDepth; those two both need the analysis and are null without it. On the scan page the
 * status line and buttons follow ui.phase, while the map, colour bar, cell readout and analysis
 * card show the derived results.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.language.Text
import app.language.localizedString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

/**
 * The grid scan screen of tabs 1 and 2. [magnetometerSensor] is the one sensor of the magnetometer
 * form (S1 or S2, chosen with [onSourceChange]); null gives the gradiometer form, where the map
 * shows S1, S2 or S1 − S2 as chosen in the settings.
 */
@Composable
fun AlraLinScreen(
    readings: Flow<GradiometerReading>,
    modifier: Modifier = Modifier,
    model: AlraLinViewModel,
    magnetometerSensor: FieldSource? = null,
    title: String,
    onSourceChange: (FieldSource) -> Unit = {},
) {
    // Keyed on the flow instance. Recomposing with the same flow binds only once, while a new flow
    // cancels this effect and binds again.
    LaunchedEffect(readings) { model.bind(readings) }
    val ui by model.ui.collectAsState()
    // v1 and v2 use plain remember, so they start at null whenever the screen enters composition.
    // A null value is drawn as a dash and leaves the difference tile empty.
    val v1 = remember { mutableStateOf<Float?>(null) }
    val v2 = remember { mutableStateOf<Float?>(null) }
    // A second, separate collection of the same flow. The collector is handed v1 and v2, and those
    // states are read only by liveValuesRow, so the live tiles update apart from the model's ui
    // state.
    LaunchedEffect(readings) { readings.collect(LiveValuesCollector(Ref.LongRef(), v1, v2)) }

    var settingsOpen by rememberSaveable { mutableStateOf(false) }
    // Matters only in the gradiometer form. When magnetometerSensor is set, these chips are not
    // shown and this value is ignored in choosing the source.
    var gradSource by rememberSaveable { mutableStateOf(FieldSource.Gradient) }
    // Example: magnetometerSensor = S2 gives source S2 whatever gradSource holds, while null gives
    // gradSource, which starts as Gradient.
    val source = magnetometerSensor ?: gradSource
    var background by rememberSaveable { mutableStateOf(Background.None) }
    var palette by rememberSaveable { mutableStateOf(Palette.Thermal) }
    var scaleMode by rememberSaveable { mutableStateOf(ScaleMode.Auto) }
    // NaN means no custom bound has been chosen. ScaleSettings then uses analysis.lo or
    // analysis.hi instead, and its reset button writes NaN back to both.
    var customLo by rememberSaveable { mutableFloatStateOf(Float.NaN) }
    var customHi by rememberSaveable { mutableFloatStateOf(Float.NaN) }
    var shape by rememberSaveable { mutableStateOf(SourceShape.Point) }
    var smooth by rememberSaveable { mutableStateOf(true) }
    var is3d by rememberSaveable { mutableStateOf(false) }
    var densLevel by rememberSaveable { mutableIntStateOf(0) }
    // Zero-based (row, column) of the tapped map cell, shown to the user one-based. It uses plain
    // remember, so it is lost when the screen leaves composition.
    var selected by remember { mutableStateOf<Pair<Int, Int>?>(null) }
    var showDetails by remember { mutableStateOf(false) }
    val mapState = rememberSurveyMapState() // kept while the settings page is open
    // The chips below only ever set densLevel to 0 or 1. The same level also picks the map height:
    // 360 dp for 0 and 460 dp for 1.
    val dens = densFor(densLevel)
    // Passed as pictureKind to the map panel and to SurveyArchiveBar.
    val kind = if (magnetometerSensor == null) "gradiometer" else "magnetometer"

    // Recomputed only when s1, s2, source or background changes; palette, scale mode, custom range
    // and shape changes reuse the cached analysis. A null result means no analysis yet, and
    // everything derived from it stays null.
    val analysis = remember(ui.s1, ui.s2, source, background) { analyze(ui.s1, ui.s2, source, background) }
    // Not cached: scale and estimate are rebuilt on every recomposition from the current analysis
    // and choices, so a palette, range or shape change takes effect at once without a new
    // analysis.
    val scale = analysis?.let { resolveScale(it, scaleMode, customLo, customHi, palette) }
    // Besides the analysis, the depth needs the grid geometry in ui.config, the chosen target
    // shape and the sensor height from LiveViewPrefs.
    val estimate = analysis?.let { estimateDepth(it, ui.config, source, shape, LiveViewPrefs.sensorHeightM) }

    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, fontSize = dens.title, fontWeight = FontWeight.Bold)
        // The settings page replaces the scan page inside the same column. Closing it only flips
        // settingsOpen, so all choices and mapState stay as they were.
        if (settingsOpen) {
            BackToScanButton { settingsOpen = false }
            Text("الإعدادات", fontSize = dens.title, fontWeight = FontWeight.Bold)
            // Its fields are enabled only while the phase is Idle.
            SettingsCard("أبعاد مساحة المسح") { gridSettingsContent(ui, model) }
            SettingsCard("مصدر البيانات") {
                // Source chips exist only in the gradiometer form; the magnetometer form picks its
                // sensor on the scan page through onSourceChange.
                if (magnetometerSensor == null) {
                    Chips(listOf(FieldSource.S1, FieldSource.S2, FieldSource.Gradient), gradSource, ::sourceLabel) { gradSource = it }
                }
                Text("طرح الخلفية", fontSize = dens.font)
                Chips(Background.values().toList(), background, ::backgroundLabel) { background = it }
            }
            SettingsCard("الخريطة والألوان") {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    FilterChip(selected = !is3d, onClick = { is3d = false }, label = { Heatmap2DLabel() })
                    FilterChip(selected = is3d, onClick = { is3d = true }, label = { Columns3DLabel() })
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) { ColorScaleLabel() }
                    Switch(checked = smooth, onCheckedChange = { smooth = it })
                }
                Text("لوحة الألوان", fontSize = dens.font)
                PaletteChips(palette, dens) { palette = it }
                Text("نطاق الألوان", fontSize = dens.font)
                // The range callback sets both custom bounds together. ScaleSettings passes NaN
                // for both to return to automatic.
                ScaleSettings(scaleMode, analysis, customLo, customHi, dens, { scaleMode = it }) { lo, hi -> customLo = lo; customHi = hi }
            }
            SettingsCard("شكل الهدف (للعمق)") {
                Chips(SourceShape.values().toList(), shape, { it.label }) { shape = it }
            }
            SettingsCard("حجم الخريطة مقابل الكتابة والأزرار") {
                // Option 0 gives larger text and the smaller map, option 1 the reverse, through
                // densFor and the map height chosen on the scan page.
                Chips(listOf(0, 1), densLevel, { if (it == 0) "كتابة أكبر • خريطة أصغر" else "كتابة أصغر • خريطة أكبر" }) { densLevel = it }
            }
        } else {
            OutlinedButton(onClick = { settingsOpen = true }, modifier = Modifier.height(dens.btnH)) {
                Text("⚙️ الإعدادات", fontSize = dens.font)
            }
            // In gradiometer form magnetometerSensor is null, so the row shows all three values.
            // Otherwise it shows only the fixed sensor, with S1/S2 chips.
            liveValuesRow(v1.value, v2.value, magnetometerSensor, onSourceChange, dens)
            measureStatusLine(ui, dens)
            ui.message?.let { Text(it, fontSize = dens.font, color = MaterialTheme.colorScheme.primary) }
            controlButtons(ui, model, dens)
            // The placeholder appears only in Idle while there is no analysis. Once a session has
            // started, the map panel is shown even with a null analysis, carrying a waiting
            // caption when dens.caption is set.
            if (ui.phase == ScanPhase.Idle && analysis == null) {
                Text("ابدأ جلسة لعرض الخريطة", fontSize = dens.font)
            } else {
                SurveyMapPanel(
                    mapState, analysis, scale, estimate, ui,
                    is3d, { is3d = it }, smooth, selected, { selected = it },
                    caption = if (analysis == null && dens.caption) localizedString("بانتظار اكتمال أول خط مسح…") else null,
                    onDetails = { showDetails = true },
                    pictureTitle = localizedString(title),
                    pictureKind = kind,
                    modifier = Modifier.fillMaxWidth().height(if (densLevel == 0) 360.dp else 460.dp),
                )
                // Drawn only when a scale exists, that is, only when an analysis does.
                scale?.let { ColorBar(it) }
            }
            // Both indices go through getOrNull, so a selection left over from a larger matrix
            // shows a dash instead of throwing; NaN and infinite cells also show a dash. Example:
            // selected (0, 2) is shown as 1 , 3.
            selected?.let { (r, c) ->
                val v = analysis?.matrix?.getOrNull(r)?.getOrNull(c)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("الموضع", fontSize = dens.font)
                    Text("${r + 1} , ${c + 1}", fontSize = dens.font)
                    Text("القيمة", fontSize = dens.font)
                    Text(if (v != null && v.isFinite()) fmt(v) else "—", fontSize = dens.font)
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(dens.tilePad), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Checking both lets analysis and estimate be passed to analysisCard as
                    // non-null values.
                    if (analysis == null || estimate == null) Text("لا توجد بيانات مكتملة بعد", fontSize = dens.font)
                    else analysisCard(analysis, estimate, dens)
                }
            }
            SurveyArchiveBar(model, kind)
        }
    }

    // The dialog needs both values. If the analysis turns null while it is open, the dialog
    // disappears, but showDetails stays true, so it comes back once an analysis and estimate exist
    // again.
    if (showDetails && analysis != null && estimate != null) {
        AlertDialog(
            onDismissRequest = { showDetails = false },
            confirmButton = { TextButton(onClick = { showDetails = false }) { Text("إغلاق") } },
            title = { Text("تفاصيل التحليل") },
            text = { Column(Modifier.verticalScroll(rememberScrollState())) { analysisCard(analysis, estimate, dens) } },
        )
    }
}

/** Live values: S1, S2 and S1 − S2 for the gradiometer; the chosen sensor for the magnetometer. */
@Composable
private fun liveValuesRow(v1: Float?, v2: Float?, fixed: FieldSource?, onSourceChange: (FieldSource) -> Unit, dens: Dens) {
    Text("القراءات الحيّة", fontSize = dens.font, fontWeight = FontWeight.Bold)
    // fixed is null in the gradiometer form, which gets three tiles. Any non-null value gives the
    // chips and a single tile for that sensor.
    if (fixed == null) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            ValueTile("الحساس 1", v1, dens)
            ValueTile("الحساس 2", v2, dens)
            // The difference needs both channels. Example: v1 = 48200.5 and v2 = 48150.0 give
            // 50.5, while a missing v2 leaves the tile at a dash.
            ValueTile("الفرق S1 − S2", if (v1 != null && v2 != null) v1 - v2 else null, dens)
        }
        // Shown only when channel 1 arrives without channel 2.
        if (v1 != null && v2 == null) Text("الجهاز يرسل قناة واحدة فقط؛ الحساس 2 والفرق غير متاحين.", fontSize = dens.font)
    } else {
        Text("الحساس السفلي (مصدر الماغنومتر)", fontSize = dens.font)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // The highlighted chip follows fixed, which comes from the caller. A tap only reports
            // the choice through onSourceChange, and the highlight moves once the caller passes
            // the new sensor back.
            Chips(listOf(FieldSource.S1, FieldSource.S2), fixed, ::sourceLabel, onSourceChange)
            // S1 shows v1. Any other value of fixed, including Gradient if a caller passes it,
            // shows v2.
            ValueTile(sourceLabel(fixed), if (fixed == FieldSource.S1) v1 else v2, dens)
        }
    }
}

/**
 * An extension on RowScope so each tile can take weight(1f), which makes the tiles in one row
 * split its width equally. Null values show as a dash, and others go through fmt with one decimal.
 */
@Composable
private fun RowScope.ValueTile(label: String, value: Float?, dens: Dens) {
    Card(Modifier.weight(1f)) {
        Column(Modifier.padding(dens.tilePad)) {
            Text(label, fontSize = dens.font, maxLines = 1)
            Text(value?.let { fmt(it) } ?: "—", fontSize = dens.valueFont, fontWeight = FontWeight.Bold)
        }
    }
}

/** Where the scan stands: ready, or lines recorded so far and the line being walked. */
@Composable
private fun measureStatusLine(ui: AlraLinUiState, dens: Dens) {
    // Idle shows only the ready prompt and returns before any counters are drawn.
    if (ui.phase == ScanPhase.Idle) {
        Text("جاهز — اضغط «بدء الجلسة»", fontSize = dens.font)
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("مسجّل", fontSize = dens.font)
        // Completed lines over the configured line count, for example 3/10.
        Text("${ui.completedLines}/${ui.config.lines}", fontSize = dens.font)
        if (ui.phase != ScanPhase.Finished) {
            Text("${ui.currentLine + 1}", fontSize = dens.font, fontWeight = FontWeight.Bold)
            // In zigzag mode odd lines are walked the other way.
            Text(if (ui.config.zigzag && ui.currentLine % 2 == 1) "من اليمين ⬅" else "من اليسار ➜", fontSize = dens.font)
        }
        // The sample count of the line being walked is shown only while Recording.
        if (ui.phase == ScanPhase.Recording) {
            Text("التسجيل", fontSize = dens.font)
            Text("${ui.lineSamples}", fontSize = dens.font)
        }
    }
}

/** The buttons of the current phase. */
@Composable
private fun controlButtons(ui: AlraLinUiState, model: AlraLinViewModel, dens: Dens) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each phase offers its own actions. Idle starts the session, ReadyForLine starts a line
        // or stops the session, Recording finishes or discards the line, and Finished adds
        // nothing.
        when (ui.phase) {
            ScanPhase.Idle -> Button(onClick = model::startSession, Modifier.height(dens.btnH)) { Text("بدء الجلسة", fontSize = dens.font) }
            ScanPhase.ReadyForLine -> {
                Button(onClick = model::startLine, Modifier.height(dens.btnH)) { Text("بدء تسجيل خط", fontSize = dens.font) }
                StopSessionButton(model::stopSession)
            }
            ScanPhase.Recording -> {
                Button(onClick = model::finishLine, Modifier.height(dens.btnH)) { Text("إنهاء الخط", fontSize = dens.font) }
                IgnoreLineButton(model::discardLine)
            }
            ScanPhase.Finished -> Unit
        }
        // Reset is offered in every phase except Idle, so it is the only button left when
        // Finished.
        if (ui.phase != ScanPhase.Idle) {
            OutlinedButton(onClick = model::resetSession, Modifier.height(dens.btnH)) { Text("إعادة الضبط", fontSize = dens.font) }
        }
    }
}

/** Grid size and walking pattern; editable only before a session starts. */
@Composable
private fun gridSettingsContent(ui: AlraLinUiState, model: AlraLinViewModel) {
    // Editing is allowed only in Idle. In any other phase a note asks for a reset first, and every
    // field and chip is disabled.
    val enabled = ui.phase == ScanPhase.Idle
    val cfg = ui.config
    if (!enabled) Text("الجلسة بدأت — اضغط «إعادة الضبط» في الشاشة الرئيسية لتعديل الأبعاد.")
    // Text that does not parse, such as an empty field or 2.5 for an integer count, is dropped,
    // and the model keeps its previous value.
    NumberField("عدد الخطوط", cfg.lines.toString(), enabled) { it.toIntOrNull()?.let(model::setLines) }
    NumberField("نقاط القياس لكل خط", cfg.pointsPerLine.toString(), enabled) { it.toIntOrNull()?.let(model::setPoints) }
    NumberField("m على طول خط", cfg.lineLengthM.toString(), enabled) { it.toFloatOrNull()?.let(model::setLineLength) }
    NumberField("m بين الخطوط", cfg.lineSpacingM.toString(), enabled) { it.toFloatOrNull()?.let(model::setLineSpacing) }
    Text("اتجاه الخطوط")
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Both chips call setZigzag, and the highlight follows cfg.zigzag, so a choice shows only
        // after the model updates.
        FilterChip(selected = cfg.zigzag, enabled = enabled, onClick = { model.setZigzag(true) }, label = { Text("متعرّج (ذهاب وإياب)") })
        FilterChip(selected = !cfg.zigzag, enabled = enabled, onClick = { model.setZigzag(false) }, label = { Text("من اليسار دائماً") })
    }
}

@Composable
private fun NumberField(label: String, value: String, enabled: Boolean, onValue: (String) -> Unit) {
    // The local text is keyed on the model's value string, so whenever that string changes the
    // field is reset to it. While the typed text does not parse, the model's value stays the same
    // and the text is kept. Example: clearing 10 leaves an empty field while the model keeps 10.
    var text by remember(value) { mutableStateOf(value) }
    // Every keystroke goes to onValue at once; there is no separate confirm step.
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onValue(it) },
        enabled = enabled,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Statistics of the mapped field and the depth estimate with its parts and warnings. */
@Composable
private fun analysisCard(a: FieldAnalysis, est: DepthEstimate, dens: Dens) {
    Text("التحليل", fontSize = dens.font, fontWeight = FontWeight.Bold)
    StatRow("المتوسط", fmt(a.mean), dens)
    StatRow("الانحراف المعياري", fmt(a.std), dens)
    StatRow("الأدنى / الأعلى", fmt(a.min) + " / " + fmt(a.max), dens)
    // Peak row and column are zero-based ints shown one-based. The centroid is fractional, so it
    // is shifted by one and formatted with one decimal; for example, 2.4 shows as 3.4.
    StatRow("الذروة (Peak)", fmt(a.peakValue) + "  (${a.peakRow + 1} , ${a.peakCol + 1})", dens)
    StatRow("المركز المقدَّر (Centroid)", "(${fmt(a.centroidRow + 1)} , ${fmt(a.centroidCol + 1)})", dens)
    Text("تقدير العمق (Depth)", fontSize = dens.font, fontWeight = FontWeight.Bold)
    // A NaN depth means no estimate, so the exponent, distance, range and parts are all skipped.
    if (est.depthM.isNaN()) {
        Text("تعذّر تقدير العمق", fontSize = dens.font)
    } else {
        StatRow("أُسّ التناقص N", fmt(est.exponent), dens)
        StatRow("المسافة حساس ← مركز الهدف", fmt(est.distanceM, 2) + " m", dens)
        // The depth is followed by its min–max range in brackets, all with two decimals.
        StatRow("العمق تحت السطح", fmt(est.depthM, 2) + " m  (${fmt(est.minDepthM, 2)}–${fmt(est.maxDepthM, 2)})", dens)
        est.parts.forEach { StatRow(depthPartLabel(it), fmt(it.distanceM, 2) + " m", dens) }
    }
    // Warnings are listed even when the depth could not be estimated.
    est.warnings.forEach { Text("⚠ " + depthWarningText(it), fontSize = dens.font) }
    if (dens.showNote) Text("تقدير تقريبي (عادة ±30%): يفترض هدفاً معزولاً وخلفية مطروحة جيداً.", fontSize = dens.font)
}

@Composable
internal fun StatRow(label: String, value: String, dens: Dens) {
    // The label takes all the width the value leaves through weight, so the values line up at the
    // row's end.
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), fontSize = dens.font)
        Text(value, fontSize = dens.font, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun SettingsCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, fontWeight = FontWeight.Bold)
            content()
        }
    }
}

@Composable
internal fun <T> Chips(options: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit) {
    // One chip per option, selected when its option equals selected. If selected is not among the
    // options, no chip is highlighted, as when the S1/S2 chips are given a Gradient source.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { option ->
            FilterChip(selected = option == selected, onClick = { onSelect(option) }, label = { Text(label(option)) })
        }
    }
}

/** The palette chips, each with its colours. */
@Composable
internal fun PaletteChips(palette: Palette, dens: Dens, onSelect: (Palette) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // One chip per Palette constant, each led by a swatch of that palette's gradient.
        Palette.values().forEach { p ->
            FilterChip(
                selected = palette == p,
                onClick = { onSelect(p) },
                label = { Text(p.label) },
                leadingIcon = { PaletteSwatch(p, dens) },
            )
        }
    }
}

/** The scale modes, and for Custom the lo…hi range within the analysed values (NaN = automatic). */
@Composable
internal fun ScaleSettings(
    scaleMode: ScaleMode, analysis: FieldAnalysis?, customLo: Float, customHi: Float, dens: Dens,
    onMode: (ScaleMode) -> Unit, onRange: (Float, Float) -> Unit,
) {
    Chips(ScaleMode.values().toList(), scaleMode, { it.label }, onMode)
    // The range controls appear only in Custom mode and only when the analysed values have a
    // spread. The slider's valueRange is min..max, which would otherwise hold a single value.
    if (scaleMode == ScaleMode.Custom && analysis != null && analysis.max > analysis.min) {
        // A NaN bound, meaning none has been chosen yet, falls back to the analysis's own lo or
        // hi.
        val lo = if (customLo.isFinite()) customLo else analysis.lo
        val hi = if (customHi.isFinite()) customHi else analysis.hi
        Text("مدى الألوان (lo…hi)", fontSize = dens.font)
        Text(fmt(lo) + " … " + fmt(hi), fontSize = dens.font)
        // Stored bounds may come from an earlier analysis, so the slider clamps them into the
        // current min..max while the text above shows them unclamped. Example: customLo = -5 with
        // min = -3 puts the thumb at -3 but prints -5.0. Moving either thumb reports both ends as
        // the new custom pair.
        RangeSlider(
            value = lo.coerceIn(analysis.min, analysis.max)..hi.coerceIn(analysis.min, analysis.max),
            onValueChange = { onRange(it.start, it.endInclusive) },
            valueRange = analysis.min..analysis.max,
        )
        // Resetting switches the mode to Auto and clears both bounds to NaN, so a later return to
        // Custom starts from the analysis's lo and hi.
        ResetAutoButton { onMode(ScaleMode.Auto); onRange(Float.NaN, Float.NaN) }
    }
}

@Composable
private fun PaletteSwatch(p: Palette, dens: Dens) {
    // Fills a dens.swatch square with the palette's stops as a left-to-right gradient.
    Canvas(Modifier.size(dens.swatch)) { drawRect(Brush.horizontalGradient(p.stops)) }
}

/** The colour scale under the map (here and on the live search), low end to high end. */
@Composable
internal fun ColorBar(scale: ColorScale) {
    Column(Modifier.fillMaxWidth()) {
        // Uses the same gradient as the map palette, with the resolved scale's lo and hi printed
        // at the two ends.
        Canvas(Modifier.fillMaxWidth().height(12.dp)) { drawRect(Brush.horizontalGradient(scale.palette.stops)) }
        // Absolute SpaceBetween keeps lo on the left and hi on the right even in a right-to-left
        // layout, so the labels match the gradient.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Absolute.SpaceBetween) {
            Text(fmt(scale.lo), style = MaterialTheme.typography.bodySmall)
            Text(fmt(scale.hi), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * An exhaustive when over the enum, like backgroundLabel, so adding a constant will not compile
 * until it has a label.
 */
private fun sourceLabel(s: FieldSource) = when (s) {
    FieldSource.S1 -> "الحساس 1"
    FieldSource.S2 -> "الحساس 2"
    FieldSource.Gradient -> "الفرق S1 − S2"
}

private fun backgroundLabel(b: Background) = when (b) {
    Background.None -> "بدون"
    Background.GlobalMean -> "متوسط عام"
    Background.LineMean -> "متوسط الخط"
}

@Composable
private fun BackToScanButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("← رجوع للمسح") }
}

@Composable
private fun StopSessionButton(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text("إيقاف الجلسة بالخطوط المكتملة") }
}

@Composable
private fun ResetAutoButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("إعادة إلى التلقائي") }
}

@Composable
private fun IgnoreLineButton(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text("تجاهل الخط الحالي") }
}
@Composable private fun ColorScaleLabel() = Text("تنعيم الألوان (استيفاء)")
@Composable private fun Columns3DLabel()   = Text("أعمدة 3D")
@Composable private fun Heatmap2DLabel()   = Text("خريطة حرارية 2D")
