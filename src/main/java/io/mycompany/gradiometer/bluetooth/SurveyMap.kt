/*
 * Renders a survey map panel in Jetpack Compose. It shows a scrollable row of buttons, then either
 * a 3D scene or a 2D colour grid of the measured field, then a card with the target's estimated
 * depth and signal size. The grid takes its values from the analysis matrix, and its dimensions
 * fall back to ui.s1 or to the configured line and point counts. All view settings (zoom, pan,
 * turns, flips, labels and isolation level) live in a SurveyMapState: the button helpers at the
 * end change them and both canvases read them on each draw. In 2D the matrix is reoriented, turned
 * into a bitmap by smoothBitmap and stretched over the rectangle from gridRect, then overlaid with
 * lines, outline, labels and selection, and taps are mapped back to source indices.
 */
package io.mycompany.gradiometer.bluetooth

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import app.language.isEnglish

// لون الخلايا التي تُخفى لأنها قريبة من المرجع (وضع الهدف فقط).
private val NEUTRAL = Color(0xFF1C2230).toArgb()

/**
 * لوحة الخريطة: شريط أزرار فوق، والخريطة (2D أو 3D) تحته، ثم بطاقة بيانات الهدف.
 * الخريطة والبطاقة تُسجَّلان في طبقة واحدة تُستخدم عند حفظ الصورة.
 */
@Composable
fun SurveyMapPanel(
    state: SurveyMapState,
    analysis: FieldAnalysis?,
    scale: ColorScale?,
    estimate: DepthEstimate?,
    ui: AlraLinUiState,
    is3d: Boolean,
    onView3d: (Boolean) -> Unit,
    smooth: Boolean,
    selected: Pair<Int, Int>?,
    onSelect: (Pair<Int, Int>?) -> Unit,
    caption: String?,
    onDetails: () -> Unit,
    pictureTitle: String,
    pictureKind: String,
    modifier: Modifier = Modifier,
) {
    val config = ui.config
    // Prefers the analysis matrix and falls back to ui.s1 while no analysis exists; it is null
    // only when both are absent.
    val matrix = when {
        analysis != null -> analysis.matrix
        ui.s1.isNotEmpty() -> ui.s1
        else -> null
    }
    // With no data, the grid is sized from config.lines and config.pointsPerLine, so grid lines
    // are still drawn for the planned layout.
    val rows = matrix?.size ?: config.lines
    val cols = analysis?.matrix?.get(0)?.size
        ?: ui.s1.firstOrNull()?.size ?: config.pointsPerLine

    // A missing or weak analysis gives no footprint, and a null footprint in turn removes the
    // depth estimate, the outline, the peak label and isolation.
    val allWeak = remember(analysis) { analysis == null || isWeakSignal(analysis) }
    val footprint = remember(analysis, allWeak) {
        if (analysis == null || allWeak) null else targetFootprint(analysis)
    }
    // The estimate is used only when a footprint exists and its depth is finite and positive;
    // otherwise est is null and the depth text becomes "n/a".
    val est = estimate?.takeIf {
        footprint != null && it.depthM.isFinite() && it.depthM > 0f
    }
    val captureLayer = rememberGraphicsLayer()
    // حفظ صورة نهائية: الخريطة + بطاقة بيانات أسفلها (لا لقطة عشوائية للشاشة).
    val saveAction = rememberMapPictureSaver(captureLayer, pictureTitle, pictureKind)
    // Isolation needs target-only mode plus a footprint, and this check also covers the non-null
    // assertion below. Example: peak 50, ref 10, level 40 give a threshold of |50−10|×0.4 = 16, so
    // values strictly between −6 and 26 are hidden.
    val isolate = state.targetOnly && footprint != null && analysis != null
    // عتبة إخفاء القيم القريبة من المرجع، نسبةً إلى شدة القمة.
    val noiseLevel = if (isolate) abs(analysis!!.peakValue - analysis.ref) * (state.level / 100f) else 0f

    Column(modifier, verticalArrangement = Arrangement.spacedBy(3.dp)) {
        // ---- شريط أزرار مستقل (يفصل الأزرار عن الخريطة) -------------
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            MapButton(if (is3d) "2D" else "3D") { onView3d(!is3d) }
            MapButton(
                if (state.targetOnly) tr("🌈 كل الألوان", "🌈 All colours")
                else tr("🎯 الهدف فقط", "🎯 Target only"),
            ) {
                toggleTargetOnly(state)
            }
            // Level controls appear only in target-only mode. "Narrower" raises the level, which
            // raises the hiding threshold so fewer cells remain. The level moves in steps of 10
            // between 20 and 90; the buttons are disabled at those ends and the helpers clamp as
            // well.
            if (state.targetOnly) {
                MapButton(tr("شكل أضيق", "Narrower"), enabled = state.level < 90) { increaseLevel(state) }
                MapButton(tr("شكل أوسع", "Wider"), enabled = state.level > 20) { decreaseLevel(state) }
                // Disabled on purpose, it only reads out the current level.
                MapButton(text = "${state.level}%", enabled = false) { /* غير تفاعلي: مؤشر مستوى العزل */ }
            }
            // Saving is enabled only once an analysis exists.
            MapButton(tr("💾 حفظ الصورة", "💾 Save picture"), enabled = analysis != null) {
                saveAction()
            }
            // In 2D, zooming out also clears the pan while zooming in keeps it; see zoomOut.
            MapButton("➖") { zoomOut(is3d, state) }
            MapButton("➕") { zoomIn(is3d, state) }
            // Rotation, flips and labels affect only the 2D grid, so these buttons are hidden in
            // 3D.
            if (!is3d) {
                MapButton(tr("⟳ تدوير", "⟳ Rotate")) { rotateTurns(state) }
                MapButton(tr("⇆ قلب أفقي", "⇆ Flip H")) { toggleFlipH(state) }
                MapButton(tr("⇅ قلب رأسي", "⇅ Flip V")) { toggleFlipV(state) }
                // labels holds 0 or 1, toggled by toggleLabels; 1 means every cell shows its
                // value.
                MapButton(
                    if (state.labels == 1) tr("إخفاء الأرقام", "Hide numbers")
                    else tr("إظهار الأرقام", "Show numbers"),
                ) { toggleLabels(state) }
            }
            MapButton(tr("إعادة", "Reset")) { resetState(state) }
        }

        // ---- الخريطة -------------------------------------------------
        Column(
            Modifier.weight(1f).fillMaxWidth().drawWithContent {
                // تسجيل المحتوى في طبقة الالتقاط ثم رسمها، لتُحفظ الصورة كما تظهر.
                captureLayer.record { this@drawWithContent.drawContent() }
                // The layer is drawn right after recording, so the saved picture matches the
                // screen and includes the map box and the data card below it.
                drawLayer(captureLayer)
            },
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // clipToBounds keeps a zoomed or panned grid from drawing outside the map box.
            Box(Modifier.weight(1f).fillMaxWidth().background(Color(0xFF070B18)).clipToBounds()) {
                if (is3d) {
                    Canvas(
                        Modifier.fillMaxSize()
                            .pointerInput(state) {
                                // Horizontal drag changes yaw by 0.4 per pixel with no limit.
                                // Vertical drag changes pitch by 0.3 per pixel within 0–90, and
                                // pinch scales zoom3d within 0.4–8.
                                detectTransformGestures { _, pan, zoom, _ ->
                                    state.yaw += pan.x * 0.4f
                                    state.pitch = (state.pitch - pan.y * 0.3f).coerceIn(0f, 90f)
                                    state.zoom3d = (state.zoom3d * zoom).coerceIn(0.4f, 8f)
                                }
                            },
                    ) {
                        if (analysis != null && scale != null) {
                            // The isolation fraction passed to the scene is level/100 in
                            // target-only mode and 0 otherwise.
                            drawScene3D(
                                analysis,
                                scale,
                                config,
                                View3DMode.Surface,
                                if (isolate) state.level / 100f else 0f,
                                state.yaw,
                                state.pitch,
                                state.zoom3d,
                            )
                        }
                    }
                } else {
                    // اتجاه العرض (تدوير/قلب) لمصفوفة القياس.
                    val orient = remember(rows, cols, state.turns, state.flipH, state.flipV) {
                        // Rebuilt only when the dimensions, turns or flips change; view, toView,
                        // viewRows and viewCols all come from it.
                        MapOrientation(rows, cols, state.turns, state.flipH, state.flipV)
                    }
                    // نسبة عرض الشبكة إلى ارتفاعها بالأمتار، محدودة للعرض.
                    val rawAspect = config.lineLengthM / (cols - 1).coerceAtLeast(1) * cols /
                        (config.lineSpacingM * rows).coerceAtLeast(0.001f)
                    val ratio = rawAspect.takeIf { it.isFinite() && it > 0f } ?: 1f
                    // Odd turns swap width and height, so the ratio is inverted. The clamp to
                    // 0.6–1.6 shows 2.2 as 1.6, and after a quarter turn shows 1/2.2 ≈ 0.45 as
                    // 0.6.
                    val aspect = (if (state.turns % 2 != 0) 1f / ratio else ratio).coerceIn(0.6f, 1.6f)

                    // view is the analysis matrix in display order; it is null without an
                    // analysis, so ui.s1 alone produces grid lines but no colours.
                    val view = remember(analysis, orient) { analysis?.let { orient.view(it.matrix) } }
                    // Rebuilt only when an input changes. noiseLevel is 0 outside isolation, which
                    // turns off neutral colouring inside smoothBitmap.
                    val bitmap = remember(scale, view, smooth, noiseLevel) {
                        if (view != null && scale != null) {
                            smoothBitmap(view, scale, smooth, analysis?.ref ?: 0f, noiseLevel)
                        } else null
                    }
                    // Segments are in view cell indices. There is no outline without a footprint;
                    // in isolation it follows the level fraction, otherwise it follows the
                    // footprint.
                    val outline = remember(analysis, footprint, orient, isolate, state.level) {
                        if (analysis == null || footprint == null) emptyList()
                        else if (isolate) isolationOutline(analysis, state.level / 100f, orient)
                        else targetOutline(analysis, footprint, orient)
                    }
                    // The tap handler's pointerInput restarts only when orient or aspect changes,
                    // so it reads onSelect through this updated state to call the latest callback.
                    val currentOnSelect by rememberUpdatedState(onSelect)
                    // One Paint is kept across frames; its size, style and colour are set again
                    // before each text draw.
                    val paint = remember {
                        Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            textAlign = Paint.Align.CENTER
                            typeface = Typeface.DEFAULT_BOLD
                        }
                    }

                    Canvas(
                        Modifier.fillMaxSize()
                            .pointerInput(aspect) {
                                // Keyed on aspect because clampPan needs the current aspect; zoom
                                // and pan are read from state at each event.
                                detectTransformGestures { centroid, pan, zoom, _ ->
                                    val newZoom = (state.zoom * zoom).coerceIn(0.4f, 8f)
                                    val center = Offset(size.width / 2f, size.height / 2f)
                                    val fromCenter = centroid - center
                                    // Anchors the zoom at the pinch centroid, so the content under
                                    // the fingers stays put. Example: zoom 1→2, pan 0 and a
                                    // centroid 100 px right of centre give newPan = 100 − 100×2 =
                                    // −100, plus any drag.
                                    val newPan = fromCenter - (fromCenter - state.pan) * (newZoom / state.zoom) + pan
                                    state.zoom = newZoom
                                    // Pan is clamped against the new zoom after the zoom is
                                    // stored.
                                    state.pan = clampPan(newPan, size.width.toFloat(), size.height.toFloat(), aspect, newZoom)
                                }
                            }
                            .pointerInput(orient, aspect) {
                                // لمسة على خلية: تحديدها بإحداثيات المصفوفة الأصلية.
                                detectTapGestures { tap ->
                                    val (origin, gridSize) = gridRect(
                                        size.width.toFloat(), size.height.toFloat(), aspect, state.zoom, state.pan,
                                    )
                                    // Each tap is converted to view cell indices by flooring its
                                    // offset from the grid origin divided by the cell size. Taps
                                    // in the margins or outside the grid are ignored.
                                    val viewCol = floor((tap.x - origin.x) / (gridSize.width / orient.viewCols)).toInt()
                                    val viewRow = floor((tap.y - origin.y) / (gridSize.height / orient.viewRows)).toInt()
                                    if (viewRow !in 0 until orient.viewRows || viewCol !in 0 until orient.viewCols) {
                                        return@detectTapGestures
                                    }
                                    // With odd turns, the source matrix has the view's dimensions
                                    // swapped, so the search bounds swap too. Each source cell is
                                    // tested through toView until one lands on the tapped view
                                    // cell, and that source (row, col) is reported; if none
                                    // matches, nothing is selected.
                                    val odd = state.turns % 2 != 0
                                    val srcRows = if (odd) orient.viewCols else orient.viewRows
                                    val srcCols = if (odd) orient.viewRows else orient.viewCols
                                    for (r in 0 until srcRows) {
                                        for (c in 0 until srcCols) {
                                            if (orient.toView(r, c) == Pair(viewRow, viewCol)) {
                                                currentOnSelect(Pair(r, c))
                                                return@detectTapGestures
                                            }
                                        }
                                    }
                                }
                            },
                    ) {
                        // Recomputed on every draw from the current zoom and pan, the same way the
                        // tap handler computes it.
                        val (origin, gridSize) = gridRect(size.width, size.height, aspect, state.zoom, state.pan)
                        val cellW = gridSize.width / orient.viewCols
                        val cellH = gridSize.height / orient.viewRows

                        // Gives the top-left pixel of a view cell; passing an index one past the
                        // end gives a far corner.
                        fun cellOrigin(row: Int, col: Int) = Offset(origin.x + col * cellW, origin.y + row * cellH)

                        // The background has the same colour as smoothBitmap's fallback for
                        // non-finite values.
                        drawRect(Color(0xFF14213D), origin, gridSize)
                        if (bitmap != null) {
                            // The bitmap is stretched to the grid. With smoothing off it has one
                            // pixel per cell, and FilterQuality.None keeps each cell a hard-edged
                            // block.
                            drawImage(
                                bitmap,
                                srcOffset = IntOffset.Zero,
                                srcSize = IntSize(bitmap.width, bitmap.height),
                                dstOffset = IntOffset(origin.x.toInt(), origin.y.toInt()),
                                dstSize = IntSize(gridSize.width.toInt(), gridSize.height.toInt()),
                                filterQuality = if (smooth) FilterQuality.Medium else FilterQuality.None,
                            )
                        }

                        // خطوط الشبكة.
                        val lineColor = Color.White.copy(alpha = if (isolate) 0.25f else 0.75f)
                        // The inclusive ranges draw rows+1 and cols+1 lines, which closes the
                        // outer border; lines are fainter in isolation.
                        for (r in 0..orient.viewRows) {
                            val y = origin.y + r * cellH
                            drawLine(lineColor, Offset(origin.x, y), Offset(origin.x + gridSize.width, y), strokeWidth = 1.5f)
                        }
                        for (c in 0..orient.viewCols) {
                            val x = origin.x + c * cellW
                            drawLine(lineColor, Offset(x, origin.y), Offset(x, origin.y + gridSize.height), strokeWidth = 1.5f)
                        }

                        // إطار الخط الجاري قياسه.
                        if (ui.phase == ScanPhase.ReadyForLine || ui.phase == ScanPhase.Recording) {
                            // The frame is drawn only in the ReadyForLine and Recording phases,
                            // and only for a line index inside the grid.
                            val line = ui.currentLine
                            if (line in 0 until rows) {
                                // The current source line's ends are mapped into view, where
                                // rotation or flips may reverse them. min and max pick the
                                // corners, and +1 reaches the far edge of the last cell. The frame
                                // is yellow while recording and white otherwise.
                                val first = orient.toView(ui.currentLine, 0)
                                val last = orient.toView(ui.currentLine, cols - 1)
                                val topLeft = cellOrigin(min(first.first, last.first), min(first.second, last.second))
                                val bottomRight = cellOrigin(
                                    max(first.first, last.first) + 1,
                                    max(first.second, last.second) + 1,
                                )
                                val frameColor = if (ui.phase == ScanPhase.Recording) Color(0xFFFFEB3B) else Color.White
                                drawRect(
                                    frameColor,
                                    topLeft,
                                    Size(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y),
                                    style = Stroke(3.dp.toPx()),
                                )
                            }
                        }

                        // حدود الهدف: خط أسود عريض ثم أبيض رفيع فوقه.
                        for ((color, width) in listOf(Color.Black to 4.dp.toPx(), Color.White to 1.5.dp.toPx())) {
                            for (segment in outline) {
                                drawLine(
                                    color,
                                    Offset((segment.x0 + 0.5f) * cellW + origin.x, (segment.y0 + 0.5f) * cellH + origin.y),
                                    Offset((segment.x1 + 0.5f) * cellW + origin.x, (segment.y1 + 0.5f) * cellH + origin.y),
                                    strokeWidth = width,
                                )
                            }
                        }

                        // أرقام الخلايا وعمق القمة.
                        if (view != null) {
                            // The peak's view position, known only when a footprint exists.
                            val peak = analysis?.takeIf { footprint != null }?.let { orient.toView(it.peakRow, it.peakCol) }
                            val canvas = drawContext.canvas
                            for (r in 0 until orient.viewRows) {
                                for (c in 0 until orient.viewCols) {
                                    val v = view[r][c]
                                    if (!v.isFinite()) continue
                                    val o = cellOrigin(r, c)
                                    // Skips cells lying wholly outside the canvas.
                                    if (o.x + cellW < 0f || o.y + cellH < 0f || o.x > size.width || o.y > size.height) continue
                                    val isPeak = peak != null && peak.first == r && peak.second == c
                                    // A label is drawn when numbers are on or the cell is the
                                    // peak. In isolation, non-peak cells within noiseLevel of ref
                                    // stay blank, matching the neutral cells in the bitmap.
                                    if ((state.labels == 1 || isPeak) &&
                                        (!isolate || isPeak || !(abs(v - (analysis?.ref ?: 0f)) < noiseLevel))
                                    ) {
                                        // With numbers off, only the peak passes the check above;
                                        // it shows its depth, or nothing when there is no
                                        // estimate.
                                        val depthText = if (isPeak && est != null) f(est.depthM, 2) + "m" else null
                                        val text = if (state.labels == 1) cellText(v) else depthText ?: continue
                                        // The size allows 0.68 of the size per character (at least
                                        // four characters) and caps it at 36% of the cell height
                                        // and at 14sp. Example: a 60×40 px cell with "12.3" gives
                                        // min(60/2.72 ≈ 22, 14.4) = 14.4 px. Non-peak labels under
                                        // 7sp are skipped, and a peak depth label is raised to at
                                        // least 11sp.
                                        var textSize = min(cellW / (max(text.length, 4) * 0.68f), cellH * 0.36f)
                                            .coerceAtMost(14.sp.toPx())
                                        if (isPeak && depthText != null) {
                                            textSize = max(textSize, 11.sp.toPx())
                                        } else if (textSize < 7.sp.toPx()) {
                                            continue
                                        }
                                        paint.textSize = textSize
                                        val cx = cellW / 2f + o.x
                                        // With numbers on and a peak depth, two lines are drawn:
                                        // the value at cy−0.15×size and the depth at cy+0.95×size.
                                        // A single line sits at cy+0.35×size so it looks
                                        // vertically centred.
                                        val twoLines = state.labels == 1 && depthText != null
                                        val cy = cellH / 2f + o.y
                                        val baseY = textSize * (if (twoLines) -0.15f else 0.35f) + cy

                                        // نص بحدّ أسود ثم تعبئة باللون المطلوب.
                                        fun put(s: String, y: Float, color: Int) {
                                            // The outline is 22% of the text size wide. The shared
                                            // Paint needs its style and colour set for each pass.
                                            paint.style = Paint.Style.STROKE
                                            paint.strokeWidth = textSize * 0.22f
                                            paint.color = android.graphics.Color.BLACK
                                            canvas.nativeCanvas.drawText(s, cx, y, paint)
                                            paint.style = Paint.Style.FILL
                                            paint.color = color
                                            canvas.nativeCanvas.drawText(s, cx, y, paint)
                                        }

                                        // Values are white; with numbers off, the single depth
                                        // label is yellow.
                                        put(
                                            text,
                                            baseY,
                                            if (state.labels == 1) android.graphics.Color.WHITE else android.graphics.Color.YELLOW,
                                        )
                                        if (twoLines) {
                                            put(depthText!!, baseY + textSize * 1.1f, android.graphics.Color.YELLOW)
                                        }
                                    }
                                }
                            }
                        }

                        // إطار الخلية المحددة.
                        if (selected != null) {
                            // selected is in source coordinates and is checked against rows and
                            // cols before mapping to view, so an out-of-range selection is not
                            // drawn.
                            val (row, col) = selected
                            if (row >= 0 && row < rows && col >= 0 && col < cols) {
                                val (viewRow, viewCol) = orient.toView(row, col)
                                // A wide black frame is drawn under a thin yellow one so the
                                // selection shows on any colour.
                                drawRect(
                                    Color.Black,
                                    cellOrigin(viewRow, viewCol),
                                    Size(cellW, cellH),
                                    style = Stroke(3.dp.toPx()),
                                )
                                drawRect(
                                    Color(0xFFFFEB3B),
                                    cellOrigin(viewRow, viewCol),
                                    Size(cellW, cellH),
                                    style = Stroke(1.5.dp.toPx()),
                                )
                            }
                        }
                    }
                }

                // The caption overlays the bottom centre of the map box in both 2D and 3D.
                caption?.let {
                    Text(
                        it,
                        Modifier.align(Alignment.BottomCenter)
                            .padding(4.dp)
                            .background(Color.Black.copy(alpha = 0.7f))
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // The card appears only with an analysis, and tapping it calls onDetails.
            analysis?.let {
                Column(
                    Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .clickable(onClick = onDetails)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                ) {
                    // Point step along a line, e.g. 10 m with 11 points gives 1 m;
                    // coerceAtLeast(1) avoids dividing by zero for a single column.
                    val stepM = config.lineLengthM / (cols - 1).coerceAtLeast(1)
                    val lineSpacingM = config.lineSpacingM
                    if (footprint == null) {
                        Text(
                            tr(
                                "⚠ لا يوجد هدف واضح: الإشارة ضعيفة أو البيانات قليلة",
                                "⚠ No clear target: weak signal or too little data",
                            ),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else {
                        // Formats as depth plus the min–max range, with the minimum clamped at 0.
                        val dText = est?.let { e ->
                            f(e.depthM, 2) + " " + tr("م", "m") +
                                " (${f(max(0f, e.minDepthM), 2)}–${f(e.maxDepthM, 2)})"
                        } ?: tr("غير متاح", "n/a")
                        Text(
                            tr("🎯 العمق التقريبي: $dText", "🎯 Approx. depth: $dText"),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // The signal extent is the footprint's index span times the spacing, e.g.
                        // columns 3 to 7 at 0.5 m give 2 m. A truncated footprint gets a "≥ "
                        // prefix.
                        val alongM = (footprint.maxCol - footprint.minCol) * stepM
                        val acrossM = (footprint.maxRow - footprint.minRow) * lineSpacingM
                        val atLeast = if (footprint.truncated) "≥ " else ""
                        Text(
                            tr(
                                "أبعاد الإشارة: على الخط $atLeast${f(alongM, 2)} م × بين الخطوط $atLeast${f(acrossM, 2)} م (ليست حجم الجسم)",
                                "Signal size: along line $atLeast${f(alongM, 2)} m × across $atLeast${f(acrossM, 2)} m (not object size)",
                            ),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The coarse-spacing warning comes first and appears when the larger of
                        // step and line spacing exceeds est.distanceM. Otherwise the first warning
                        // of the raw estimate is shown, even if est was discarded.
                        val warning = if (est != null && max(stepM, lineSpacingM) > est.distanceM) {
                            tr(
                                "⚠ المسافة بين القياسات (${f(max(stepM, lineSpacingM), 2)} م) كبيرة: العمق غير موثوق، قلّلها وأعد المسح",
                                "⚠ Measurement spacing (${f(max(stepM, lineSpacingM), 2)} m) is too coarse: depth unreliable, rescan finer",
                            )
                        } else if (estimate != null && estimate.warnings.isNotEmpty()) {
                            "⚠ " + depthWarningText(estimate.warnings.first())
                        } else null
                        if (warning != null) {
                            Text(warning, maxLines = 2, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Values of 100 or more get no decimals, e.g. 123.4 → "123", while 12.34 → "12.3".
 */
private fun cellText(v: Float) = f(v, if (abs(v) >= 100f) 0 else 1)

// ===== أدوات مساعدة =====

private fun clampPan(pan: Offset, w: Float, h: Float, aspect: Float, zoom: Float): Offset {
    // The allowed pan per axis is half the overflow of the grid at zero pan. While the zoomed grid
    // fits the canvas (as it does at zoom 1 or below), the pan is forced to zero.
    val g = gridRect(w, h, aspect, zoom, Offset.Zero)
    val maxX = max(0f, (g.second.width - w) / 2f)
    val maxY = max(0f, (g.second.height - h) / 2f)
    return Offset(pan.x.coerceIn(-maxX, maxX), pan.y.coerceIn(-maxY, maxY))
}

/**
 * Fits a grid of the given aspect into 96% of the canvas, first by width and by height if too
 * tall, then scales it by zoom, centres it and offsets it by pan. Example: 1000×400 px, aspect 1.6
 * → 960×600, too tall → 614.4×384; at zoom 2 it is 1228.8×768 with origin x −114.4 + pan.x, so
 * clampPan allows ±114.4 across and ±184 down.
 */
private fun gridRect(w: Float, h: Float, aspect: Float, zoom: Float, pan: Offset): Pair<Offset, Size> {
    val margin = 0.96f
    var gw = w * margin
    var gh = gw / aspect
    if (gh > h * margin) {
        gh = h * margin
        gw = gh * aspect
    }
    val size = Size(gw * zoom, gh * zoom)
    return Pair(Offset((w - size.width) / 2f + pan.x, (h - size.height) / 2f + pan.y), size)
}

/**
 * Builds an ARGB bitmap with factor×factor pixels per cell and colours each pixel through the
 * scale. With smoothing on, each pixel takes a bilinear mix of its four nearest cells; with it
 * off, it takes the raw cell value. Non-finite cells become a fixed fallback colour.
 */
fun smoothBitmap(
    m: List<FloatArray>,
    sc: ColorScale,
    enabled: Boolean,
    ref: Float = 0f,
    noiseLevel: Float = 0f,
): ImageBitmap {
    val rows = m.size
    val cols = m[0].size
    // The factor targets about 160000 pixels in all, within 2–20. Example: 100×100 cells →
    // sqrt(16) = 4; 10×20 → 28, clamped to 20.
    val factor = if (enabled) {
        sqrt(160000f / (rows * cols)).toInt().coerceIn(2, 20)
    } else 1
    val pw = cols * factor
    val ph = rows * factor
    val fallback = Color(0xFF14213D).toArgb()
    val px = IntArray(pw * ph)

    for (py in 0 until ph) {
        for (pxx in 0 until pw) {
            // The nearest cell for each pixel; a non-finite value paints the fallback colour and
            // skips interpolation.
            var v = m[py / factor][pxx / factor]
            if (!v.isFinite()) {
                px[py * pw + pxx] = fallback
                continue
            }
            val cell = v

            // قيمة الجار، أو قيمة الخلية نفسها إن لم تكن صالحة.
            fun at(r: Int, c: Int): Float {
                val x = m[r][c]
                return if (x.isFinite()) x else cell
            }

            // Pixel centres map to continuous cell coordinates with cell centres at integers,
            // clamped so edge pixels reuse edge values. Example with factor 4: pixel 6 → 6.5/4−0.5
            // = 1.125, so x0 = 1, x1 = 2 and ddx = 0.125.
            val fx = ((pxx + .5f) / factor - .5f).coerceIn(0f, cols - 1f)
            val fy = ((py + .5f) / factor - .5f).coerceIn(0f, rows - 1f)
            val x0 = fx.toInt(); val y0 = fy.toInt()
            // On the last row or column, the neighbour index stays on the edge cell.
            val x1 = minOf(x0 + 1, cols - 1); val y1 = minOf(y0 + 1, rows - 1)
            val ddx = fx - x0; val ddy = fy - y0
            val top = at(y0, x1) * ddx + at(y0, x0) * (1 - ddx)
            val bot = at(y1, x1) * ddx + at(y1, x0) * (1 - ddx)
            // Blends the two row mixes vertically; when disabled, v stays the raw cell value.
            if (enabled) v = bot * ddy + (1 - ddy) * top
            // In isolation, values within noiseLevel of ref get the neutral colour.
            px[py * pw + pxx] = if (noiseLevel > 0f && abs(v - ref) < noiseLevel) NEUTRAL else sc.color(v).toArgb()
        }
    }
    // Pixels are stored row-major with a stride of pw.
    val bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888)
    bmp.setPixels(px, 0, pw, 0, 0, pw, ph)
    return bmp.asImageBitmap()
}

/**
 * A compact button 30dp tall with 12sp single-line text.
 */
@Composable
private fun MapButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(30.dp),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
    ) {
        Text(text, fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * Picks the English text when isEnglish() is true, otherwise the Arabic one.
 */
private fun tr(ar: String, en: String): String = if (isEnglish()) en else ar

/**
 * Locale.US keeps the decimal separator a dot on every device locale.
 */
private fun f(value: Float, decimals: Int): String =
    String.format(Locale.US, "%.${decimals}f", value)

/** حالة عرض الخريطة، محفوظة عبر rememberSaveable. */
@Composable
fun rememberSurveyMapState(): SurveyMapState = rememberSaveable(saver = SurveyMapState.Save) {
    // SurveyMapState.Save lets these settings survive recreation through rememberSaveable.
    SurveyMapState()
}

// ===== أدوات الشريط =====

private fun toggleLabels(s: SurveyMapState) { s.labels = 1 - s.labels }
/**
 * The level is left unchanged, so turning target-only back on restores the previous isolation
 * level.
 */
private fun toggleTargetOnly(s: SurveyMapState) {
    s.targetOnly = !s.targetOnly
}
private fun toggleFlipV(s: SurveyMapState) { s.flipV = !s.flipV }
private fun toggleFlipH(s: SurveyMapState) { s.flipH = !s.flipH }
/**
 * Turns cycle 0–3 quarter turns. The pan is cleared because the aspect and grid shape change.
 */
private fun rotateTurns(s: SurveyMapState) {
    s.turns = (s.turns + 1) % 4
    s.pan = Offset.Zero
}

/**
 * Steps by a factor of 1.3 within 0.4–8. These buttons bypass clampPan, so zooming out clears the
 * pan, since a smaller grid allows less of it.
 */
private fun zoomOut(is3d: Boolean, s: SurveyMapState) {
    if (is3d) {
        s.zoom3d = (s.zoom3d / 1.3f).coerceIn(0.4f, 8f)
    } else {
        s.zoom = (s.zoom / 1.3f).coerceIn(0.4f, 8f)
        s.pan = Offset.Zero
    }
}

/**
 * The pan is kept here because the range clampPan allows only grows with zoom.
 */
private fun zoomIn(is3d: Boolean, s: SurveyMapState) {
    if (is3d) {
        s.zoom3d = (s.zoom3d * 1.3f).coerceIn(0.4f, 8f)
    } else {
        s.zoom = (s.zoom * 1.3f).coerceIn(0.4f, 8f)
    }
}

/**
 * Lowers the level by 10, but not below 20.
 */
private fun decreaseLevel(s: SurveyMapState) {
    s.level = (s.level - 10).let { if (it < 20) 20 else it }
}

/**
 * Raises the level by 10, but not above 90.
 */
private fun increaseLevel(s: SurveyMapState) {
    s.level = (s.level + 10).let { if (it > 90) 90 else it }
}

/**
 * Delegates to SurveyMapState.reset().
 */
private fun resetState(s: SurveyMapState) { s.reset() }
