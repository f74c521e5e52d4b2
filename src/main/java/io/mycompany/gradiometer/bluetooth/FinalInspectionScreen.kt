/*
 * Shows the final picture of one mode and lets the user inspect it. The mode picks the final
 * model, the field source and the archive kind. The model's s1, s2 and config, or the demo grid
 * when s1 holds no data, go through analyze, then resolveScale for colours and estimateDepth for
 * depth. These results feed the map, the tap box, the summary card and the details dialog. View
 * settings use rememberSaveable and survive recreation, while zoom, pan, rotation and the tapped
 * cell are only remembered. A tap is kept as (row, col) with rows counted from the bottom, and the
 * 2D highlight, the 3D ring and tapBoxPanel all read it.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.language.Text
import kotlin.math.exp

/**
 * Tab 4: the final picture of the current mode's final model (gradiometer: S1 − S2; magnetometer:
 * the lower sensor, S1), as a zoomable 2D map drawn with row 1 at the bottom or as a 3D surface or
 * bars, with its summary and depth. While the model holds no data a demo grid is shown instead.
 */
@Composable
fun FinalInspectionScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    gradiometerModel: AlraLinViewModel,
    magnetometerModel: AlraLinViewModel,
    mode: InspectionMode,
) {
    // The one mode value picks all three of these together, so the gradiometer model is always
    // analysed as the S1 − S2 gradient and archived as "gradiometer".
    val model = if (mode == InspectionMode.GRADIOMETER) gradiometerModel else magnetometerModel
    val source = if (mode == InspectionMode.GRADIOMETER) FieldSource.Gradient else FieldSource.S1
    val kind = if (mode == InspectionMode.GRADIOMETER) "gradiometer" else "magnetometer"
    val ui by model.ui.collectAsState()

    // Saveable settings: palette, colour range, background, target shape, 2D/3D choice and density
    // survive activity recreation. The dialogs below use plain remember and close on recreation.
    var settingsOpen by rememberSaveable { mutableStateOf(false) }
    var palette by rememberSaveable { mutableStateOf(Palette.Thermal) }
    var scaleMode by rememberSaveable { mutableStateOf(ScaleMode.Auto) }
    // NaN until ScaleSettings reports a custom range; resolveScale receives them whatever
    // scaleMode is.
    var customLo by rememberSaveable { mutableFloatStateOf(Float.NaN) }
    var customHi by rememberSaveable { mutableFloatStateOf(Float.NaN) }
    var background by rememberSaveable { mutableStateOf(Background.None) }
    var shape by rememberSaveable { mutableStateOf(SourceShape.Point) }
    var is3d by rememberSaveable { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var because TapPickHandler receives
    // the state itself and reads the current 3D mode when a tap arrives.
    val mode3d = rememberSaveable { mutableStateOf(View3DMode.Surface) }
    var densLevel by rememberSaveable { mutableIntStateOf(0) }
    // Passed as a state object to resetSessionAndHide, which closes the dialog after resetting the
    // model.
    val showDelete = remember { mutableStateOf(false) }
    var showDetails by remember { mutableStateOf(false) }
    // 2D zoom and pan; 3D yaw, pitch and zoom; the tapped cell (row counted from the bottom).
    val fiScale = remember { mutableFloatStateOf(1f) }
    val fiPan = remember { mutableStateOf(Offset.Zero) }
    // The 3D view starts at yaw 35° and pitch 40°. The Top button sets (0°, 90°), Side sets (0°,
    // 0°), and Reset goes through TapPickHandler.handleTapReset.
    val yaw = remember { mutableFloatStateOf(35f) }
    val pitch = remember { mutableFloatStateOf(40f) }
    val zoom = remember { mutableFloatStateOf(1f) }
    val fiTap = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    val fiTapLower = remember { mutableStateOf(false) }
    // densLevel 0 or 1 selects text sizes, paddings and button heights. The map box below is 360
    // dp tall at level 0 and 460 dp at level 1.
    val dens = densFor(densLevel)

    // Only s1 decides whether the data is real. When it is not, s1, s2 and config all come from
    // the demo, so real and demo data are never mixed.
    val hasData = FinalPicture.hasData(ui.s1)
    // The demo grid is built once per entry into composition and reused across recompositions.
    val demo = remember { fiDemo() }
    val s1 = if (hasData) ui.s1 else demo.s1
    val s2 = if (hasData) ui.s2 else demo.s2
    val cfg = if (hasData) ui.config else demo.config
    // Rerun only when the data, source or background changes. Palette, range, shape and view
    // changes reuse the cached analysis. A null result hides the map, the summary and, through
    // estimate, the details.
    val analysis = remember(s1, s2, source, background) { analyze(s1, s2, source, background) }
    val scale = analysis?.let { resolveScale(it, scaleMode, customLo, customHi, palette) }
    // Depth depends on the chosen target shape and on the sensor height read from LiveViewPrefs at
    // each recomposition.
    val estimate = analysis?.let { estimateDepth(it, cfg, source, shape, LiveViewPrefs.sensorHeightM) }

    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // While settings are open they replace the whole map view; the back button only flips
        // settingsOpen, so every choice stays in place.
        if (settingsOpen) {
            TextButton(onClick = { settingsOpen = false }, content = backToMapTextButtonLambda)
            Text("إعدادات الفحص النهائي", fontSize = dens.title, fontWeight = FontWeight.Bold)
            SettingsCard("الألوان") {
                PaletteChips(palette, dens) { palette = it }
            }
            SettingsCard("نطاق الألوان") {
                ScaleSettings(scaleMode, analysis, customLo, customHi, dens, { scaleMode = it }) { lo, hi -> customLo = lo; customHi = hi }
            }
            SettingsCard("طرح الخلفية") {
                Chips(Background.values().toList(), background, ::backgroundName) { background = it }
            }
            SettingsCard("شكل الهدف (للعمق)") {
                Chips(SourceShape.values().toList(), shape, { it.label }) { shape = it }
            }
            SettingsCard("نوع المجسّم") {
                // The 3D view type can only be changed while 3D is selected; otherwise an
                // explanatory line is shown instead of the chips.
                if (is3d) Chips(View3DMode.values().toList(), mode3d.value, { it.label }) { mode3d.value = it }
                else Text("نوع المجسّم وعزل الهدف وزاوية الرؤية تظهر عند اختيار مجسّم 3D.", fontSize = dens.font)
            }
            SettingsCard("حجم الخريطة مقابل الكتابة والأزرار") {
                Chips(listOf(0, 1), densLevel, { if (it == 0) "كتابة أكبر • خريطة أصغر" else "كتابة أصغر • خريطة أكبر" }) { densLevel = it }
            }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text("رجوع", fontSize = dens.font) }
                // The header title appears only in gradiometer mode; the back button is always
                // shown.
                if (mode == InspectionMode.GRADIOMETER) {
                    Text("الفحص النهائي — جراديومتر (S1 − S2)", fontSize = dens.title, fontWeight = FontWeight.Bold)
                }
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedButton(onClick = { settingsOpen = true }, modifier = Modifier.height(dens.btnH)) {
                    Text("⚙️ الإعدادات", fontSize = dens.font)
                }
                // Delete is offered only for real data; the demo preview cannot be deleted.
                if (hasData) {
                    OutlinedButton(
                        onClick = { showDelete.value = true },
                        modifier = Modifier.height(dens.btnH),
                        content = if (densLevel == 0) deleteImageOutlinedButtonLambda else deleteImageSmallOutlinedButtonLambda,
                    )
                }
            }
            if (!hasData) {
                Text("معاينة تجريبية — أنجز مسحاً في «الجراديومتر – تجميع البيانات» لتظهر نتائجك هنا.", fontSize = dens.font)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.Center) {
                FilterChip(selected = !is3d, onClick = { is3d = false }, label = map2DLabelLambda)
                FilterChip(selected = is3d, onClick = { is3d = true }, label = map3DLabelLambda)
                if (is3d) {
                    TextButton(onClick = { yaw.floatValue = 0f; pitch.floatValue = 90f }, content = { topLabelLambda() })
                    TextButton(onClick = { yaw.floatValue = 0f; pitch.floatValue = 0f }, content = { sideLabelLambda() })
                    TextButton(onClick = { TapPickHandler.handleTapReset(yaw, pitch, zoom, Offset.Zero) }, content = { resetLabelLambda() })
                }
            }
            Box(
                Modifier.fillMaxWidth().height(if (densLevel == 0) 360.dp else 460.dp)
                    .background(Color(0xFF070B18)).clipToBounds(),
            ) {
                if (analysis != null && scale != null) {
                    val rows = analysis.matrix.size
                    // Column count is read from row 0, so the analysis is expected to hold at
                    // least one row.
                    val cols = analysis.matrix[0].size
                    if (is3d) {
                        // The drag handler is keyed on Unit and keeps running. The tap-pick
                        // handler is keyed on analysis and cfg, so it restarts with the new grid
                        // when either changes.
                        Canvas(
                            Modifier.fillMaxSize()
                                .pointerInput(Unit, RotateDragHandler(yaw, pitch, zoom))
                                .pointerInput(analysis, cfg, TapPickHandler(yaw, pitch, zoom, analysis, cfg, 0f, rows, cols, mode3d, fiTap)),
                        ) {
                            drawFieldMap(analysis, scale, cfg, 0f, mode3d.value, yaw.floatValue, pitch.floatValue, zoom.floatValue, fiTap.value)
                        }
                    } else {
                        // Drawn flipped so that row 1 lies at the bottom, where TapHandler counts rows from.
                        val bitmap = remember(analysis, scale) { smoothBitmap(analysis.flippedVertically().matrix, scale, true) }
                        // Pan is applied first, then the scale around the canvas centre, so the
                        // bitmap and the highlight move and zoom together.
                        Canvas(
                            Modifier.fillMaxSize()
                                .pointerInput(Unit, ZoomPanHandler(fiScale, fiPan))
                                .pointerInput(rows, cols, TapHandler(fiScale, fiPan, cols, rows, fiTap, fiTapLower)),
                        ) {
                            withTransform({ translate(fiPan.value.x, fiPan.value.y); scale(fiScale.floatValue, fiScale.floatValue, center) }) {
                                drawImage(bitmap, dstSize = IntSize(size.width.toInt(), size.height.toInt()), filterQuality = FilterQuality.Medium)
                                fiTap.value?.let { (r, c) ->
                                    val cw = size.width / cols
                                    val ch = size.height / rows
                                    // A tapped row r counted from the bottom is drawn at canvas
                                    // row rows − 1 − r; with 12 rows, r = 0 lands on row 11. The
                                    // stroke width is divided by the zoom, so it stays about 3 px
                                    // on screen at any zoom.
                                    drawRect(Color.White, Offset(c * cw, (rows - 1 - r) * ch), Size(cw, ch), style = Stroke(3f / fiScale.floatValue))
                                }
                            }
                        }
                    }
                    // fiTapLower is set by TapHandler, so in 2D the box is placed away from the
                    // tapped spot. The 3D tap-pick handler is not given fiTapLower.
                    fiTap.value?.let { tap ->
                        // The box sits in the half of the map away from the tapped spot.
                        tapBoxPanel(analysis, cfg, tap, dens, Modifier.align(if (fiTapLower.value) Alignment.TopCenter else Alignment.BottomCenter))
                    }
                }
            }
            if (is3d) Text("اسحب للتدوير • بإصبعين للتكبير", Modifier.padding(horizontal = 12.dp, vertical = 8.dp), fontSize = dens.font)
            else mapHintTextLambda()
            // Tapping the summary card opens the details dialog with the distance parts and
            // warnings of the same estimate.
            if (analysis != null && estimate != null) {
                Card(Modifier.fillMaxWidth().clickable { showDetails = true }) {
                    Column(Modifier.padding(dens.tilePad), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        summaryPanel(analysis, cfg, estimate, dens)
                    }
                }
            }
            // The archive bar works on the selected final model, with kind naming which mode's
            // data it handles.
            SurveyArchiveBar(model, kind)
        }
    }

    if (showDelete.value) {
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            confirmButton = { TextButton(onClick = { resetSessionAndHide(model, showDelete) }, content = deleteTextButtonContentLambda) },
            dismissButton = { TextButton(onClick = { showDelete.value = false }, content = cancelTextButtonContentLambda) },
            title = deleteImageQuestionTextLambda,
            text = discardWarningTextLambda,
        )
    }
    if (showDetails && estimate != null) {
        AlertDialog(
            onDismissRequest = { showDetails = false },
            confirmButton = { TextButton(onClick = { showDetails = false }) { Text("إغلاق") } },
            title = { Text("تفاصيل التحليل") },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each part's distance is shown with two decimals in metres, followed by any
                    // warnings the estimate raised.
                    estimate.parts.forEach { StatRow(depthPartLabel(it), fmt(it.distanceM, 2) + " m", dens) }
                    estimate.warnings.forEach { Text("⚠ " + depthWarningText(it), fontSize = dens.font) }
                    Text("تقدير تقريبي (عادة ±30%): يفترض هدفاً معزولاً وخلفية مطروحة جيداً.", fontSize = dens.font)
                }
            },
        )
    }
}

/** Deleting the picture empties the final model; the saved file goes with it (FinalPicture.keepSynced). */
private fun resetSessionAndHide(vm: AlraLinViewModel, dialog: androidx.compose.runtime.MutableState<Boolean>) {
    // The reset runs before the dialog hides. Once s1 is empty, hasData turns false and the screen
    // falls back to the demo preview.
    vm.resetSession()
    dialog.value = false
}

/** The 3D scene, with a ring on the tapped cell. */
private fun DrawScope.drawFieldMap(
    a: FieldAnalysis, cs: ColorScale, cfg: GridConfig, iso: Float, mode: View3DMode,
    yaw: Float, pitch: Float, zoom: Float, tap: Pair<Int, Int>?,
) {
    // The ring is drawn after the scene so it sits on top of the surface or bars.
    drawScene3D(a, cs, cfg, mode, iso, yaw, pitch, zoom)
    val (r, c) = tap ?: return
    // A tap left over from a larger grid is ignored once the data shrinks. A null projected point,
    // returned by point, also skips the ring.
    if (r !in a.matrix.indices || c !in a.matrix[r].indices) return
    val p = fiProj3D(a, cfg, mode, iso, yaw, pitch, zoom, size.width.toInt(), size.height.toInt()).point(r, c) ?: return
    // A wide black stroke under a narrow white one keeps the ring visible on both light and dark
    // colours.
    drawCircle(Color.Black, radius = 12f, center = p, style = Stroke(5f))
    drawCircle(Color.White, radius = 12f, center = p, style = Stroke(2.5f))
}

/** Position, coordinate in metres and value of the tapped cell. */
@Composable
private fun tapBoxPanel(a: FieldAnalysis, cfg: GridConfig, tap: Pair<Int, Int>, dens: Dens, modifier: Modifier) {
    val (r, c) = tap
    // Returns without drawing anything when the stored tap is outside the current matrix.
    val v = a.matrix.getOrNull(r)?.getOrNull(c) ?: return
    Card(modifier.padding(8.dp)) {
        Column(Modifier.padding(dens.tilePad)) {
            // The position is shown 1-based: tap (0, 0) reads "1 , 1".
            StatRow("الموضع", "${r + 1} , ${c + 1}", dens)
            StatRow("الإحداثي", xy(cfg, a.matrix[0].size, c.toFloat(), r.toFloat()), dens)
            StatRow("القيمة", if (v.isFinite()) fmt(v) else "—", dens)
        }
    }
}

/** The estimated depth, then the statistics of the mapped field. */
@Composable
private fun ColumnScope.summaryPanel(a: FieldAnalysis, cfg: GridConfig, est: DepthEstimate, dens: Dens) {
    Text("العمق المقدَّر", fontSize = dens.fiSmall)
    // A NaN depth shows the failure text here and also hides the three depth rows below.
    if (est.depthM.isNaN()) Text("تعذّر تقدير العمق", fontSize = dens.fiBig, fontWeight = FontWeight.Bold)
    else Text(fmt(est.depthM, 2) + " m", fontSize = dens.fiBig, fontWeight = FontWeight.Bold)
    Text("الإحصاءات", fontSize = dens.font, fontWeight = FontWeight.Bold)
    val cols = a.matrix[0].size
    StatRow("المتوسط", fmt(a.mean), dens)
    StatRow("الانحراف المعياري", fmt(a.std), dens)
    StatRow("المدى", fmt(a.min) + " … " + fmt(a.max), dens)
    // xy spreads lineLengthM over cols − 1 gaps, and (cols − 1) is clamped to at least 1 so a
    // single column does not divide by zero. With 16 points over 7.5 m, column 9 lies at 4.5 m;
    // row 6 at 0.5 m spacing lies at 3 m.
    StatRow("الذروة (x , y)", fmt(a.peakValue) + "  " + xy(cfg, cols, a.peakCol.toFloat(), a.peakRow.toFloat()), dens)
    StatRow("المركز (x , y)", xy(cfg, cols, a.centroidCol, a.centroidRow), dens)
    if (!est.depthM.isNaN()) {
        StatRow("أُسّ التناقص N", fmt(est.exponent), dens)
        StatRow("المسافة حساس ← مركز الهدف", fmt(est.distanceM, 2) + " m", dens)
        StatRow("العمق تحت السطح", fmt(est.depthM, 2) + " m  (${fmt(est.minDepthM, 2)}–${fmt(est.maxDepthM, 2)})", dens)
    }
}

/** Metres along the line (x) and across the lines (y) of a cell position. */
private fun xy(cfg: GridConfig, cols: Int, col: Float, row: Float): String =
    "(" + fmt(col * cfg.lineLengthM / (cols - 1).coerceAtLeast(1), 2) + " , " + fmt(row * cfg.lineSpacingM, 2) + ") m"

/**
 * The when is used as an expression, so it must name every Background value; adding a value needs
 * a label here before the code compiles.
 */
private fun backgroundName(b: Background) = when (b) {
    Background.None -> "بدون"
    Background.GlobalMean -> "متوسط عام"
    Background.LineMean -> "متوسط الخط"
}

/**
 * The demo preview: 12 lines of 16 points over a buried point source, read by a lower sensor
 * (S1) and an upper one 0.5 m higher (S2), on a gentle regional slope.
 */
private fun fiDemo(): FiDemo {
    // 7.5 m over 15 gaps gives 0.5 m per point, the same step the field formula uses for dx.
    val config = GridConfig(lines = 12, pointsPerLine = 16, lineLengthM = 7.5f, lineSpacingM = 0.5f)
    fun field(height: Float) = List(config.lines) { r ->
        FloatArray(config.pointsPerLine) { c ->
            val dx = c * 0.5f - 4.5f
            // The source sits at column 9 (dx = 0) and row 6 (dy = 0), which xy shows as (4.5 ,
            // 3.00) m. The Gaussian width equals the sensor height.
            val dy = r * 0.5f - 3f
            // The peak anomaly is 900 / h³: about 520.8 at h = 1.2 and about 183.2 at h = 1.7. The
            // 48000 base and the 0.8-per-column slope are the same in both fields, so S1 − S2 at
            // the peak is about 337.6.
            48000f + 0.8f * c + 900f * exp(-(dx * dx + dy * dy) / (2f * height * height)) / (height * height * height)
        }
    }
    return FiDemo(field(1.2f), field(1.7f), config)
}
