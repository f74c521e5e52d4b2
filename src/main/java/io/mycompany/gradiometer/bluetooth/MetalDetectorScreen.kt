/*
 * Shows a metal-detector view: a scope panel with traces and mode buttons above a colour panel
 * that paints the primary value. Readings come from the list passed in or, with the AUDIO tool,
 * from audioReadings, which runMetalAudio fills. runAudioPitch, defined here, reads the microphone
 * and turns frames into a pitch through audioPitchHz. decode turns each of the last 120 readings
 * into a DetSample, from key=value fields found by rawField or from positional values. The mode,
 * taken from tool, from modeOf on the readings, or PI by default, picks the primary field, the
 * gradient, and whether delayCap or diffCap normalises it for colour.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.max
import kotlin.math.sqrt

/**
 * An optional sign, optional integer digits and dot, then at least one digit, with no exponent. It
 * finds 12.5 in 12.5Hz and -.5 in -.5.
 */
private val NumRe = Regex("[-+]?\\d*\\.?\\d+")

// تدرّج ألوان وضع PI.
private val PiStops = listOf(
    Color(0xFFD50000), Color(0xFFFF6D00), Color(0xFFFFD600),
    Color(0xFF00C853), Color(0xFF00B8D4), Color(0xFF2962FF), Color(0xFFAA00FF),
)

// تدرّج ألوان أوضاع فرق التردد.
private val DiffStops = listOf(
    Color(0xFFB71C1C), Color(0xFFFF6D00), Color(0xFFFFD600), Color(0xFF455A64),
    Color(0xFF00C853), Color(0xFF2962FF), Color(0xFFAA00FF),
)

// شاشة الكاشف المعدني: لوحة الإشارة فوق خريطة الألوان.
@Composable
fun MetalDetectorScreen(
    readings: List<GradiometerReading>,
    connection: BtState,
    modifier: Modifier = Modifier,
) {
    // Saved across recreation. onToolTap sets it directly, except for AUDIO without microphone
    // permission.
    var tool by rememberSaveable { mutableStateOf("AUTO") }   // AUTO أو اسم وضع أو AUDIO
    var delayCap by rememberSaveable { mutableFloatStateOf(200f) }   // حد سقف الزمن (PI)
    var diffCap by rememberSaveable { mutableFloatStateOf(300f) }    // حد سقف فرق التردد
    var showControls by remember { mutableStateOf(false) }
    // وضع AUDIO يأخذ القراءات من المايك بدل Bluetooth.
    val audioMode = tool == "AUDIO"
    val context = LocalContext.current
    // Filled while audioMode is on. It uses plain remember, so it empties when the screen leaves
    // composition.
    val audioReadings = remember { mutableStateOf<List<GradiometerReading>>(emptyList()) }
    // Only a granted result switches to AUDIO; a refusal keeps the previous tool.
    val micPerm = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) tool = "AUDIO"
    }
    // Keyed on audioMode, so each switch cancels the running call and starts a new one with the
    // new flag.
    LaunchedEffect(audioMode) { runMetalAudio(audioMode, audioReadings) }
    // Shadows the parameter, so all code below uses microphone readings in AUDIO mode and
    // Bluetooth readings otherwise.
    val readings = if (audioMode) audioReadings.value else readings
    // الوضع المختار يدويًا، وإلا آخر وضع تعلنه القراءات، وإلا PI.
    val mode = if (audioMode) {
        // Microphone input is always treated as BFO, so its primary value is the frequency
        // difference.
        DetMode.BFO
    } else {
        // A tool that names a DetMode constant wins. Otherwise modeOf is tried on the readings
        // newest first, and the first reading that declares a mode decides.
        DetMode.values().firstOrNull { it.name == tool }
            ?: remember(readings) { readings.asReversed().firstNotNullOfOrNull { modeOf(it.rawText) } }
            ?: DetMode.PI
    }
    val samples = remember(readings, mode) {
        // The last 120 readings are decoded again only when readings or mode change. 120 matches
        // the step width in drawTrace, so a full window spans the scope.
        readings.takeLast(120).map { r -> decode(r, mode) }
    }
    // The newest sample with a finite primary, so a newest reading without one does not blank the
    // display.
    val latest = samples.lastOrNull { it.primary.isFinite() }
    val stops = if (mode == DetMode.PI) PiStops else DiffStops
    // Maps primary onto 0..1 of the gradient. In PI, delay 50 with cap 200 gives 0.25. In other
    // modes, a diff of −150 with cap 300 gives 0.25 and 0 gives 0.5. Values beyond the caps fall
    // outside 0..1 and are clamped by stopsColor and by the marker.
    fun normalized(primary: Float): Float = if (mode == DetMode.PI) {
        primary / delayCap
    } else {
        (primary + diffCap) / (diffCap * 2f)
    }
    fun mineralColor(primary: Float): Color =
        stopsColor(stops, normalized(primary))

    // Left-to-right is forced so traces, gradients and end labels keep their low-to-high order in
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The weights split the height 30/70 between the scope and the colour panel.
        Column(modifier = modifier.fillMaxSize().background(Color.Black)) {
            // ── لوحة الإشارة — الثلث العلوي.
            ScopePanel(
                samples = samples,
                mode = mode,
                latest = latest,
                connectionState = connection,
                tool = tool,
                onToolTap = { t ->
                    if (t == "AUDIO" && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Reached only for AUDIO without RECORD_AUDIO. Every other tool, and AUDIO
                        // once permission is held, is set directly.
                        micPerm.launch(Manifest.permission.RECORD_AUDIO) // بعد منح الإذن يُختار AUDIO
                    } else { tool = t }
                },
                onMenuTap = { showControls = true },
                modifier = Modifier.fillMaxWidth().weight(0.3f),
            )
            // ── خريطة الألوان — الثلثان السفليان.
            ColorPanel(
                samples = samples,
                mode = mode,
                latest = latest,
                stops = stops,
                normOf = ::normalized,
                colorFor = ::mineralColor,
                delayCap = delayCap,
                diffCap = diffCap,
                modifier = Modifier.fillMaxWidth().weight(0.7f),
            )
        }
    }
    if (showControls) {
        AlertDialog(
            onDismissRequest = { showControls = false },
            confirmButton = {
                DoneButton { showControls = false }
            },
            title = { ColorRangeLabel() },
            text = {
                Column {
                    Text("PI: أقصى تأخير = " + delayCap.toInt() + "")
                    // The caps only change normalisation and labels; samples are not decoded again
                    // when they move.
                    Slider(value = delayCap, onValueChange = { delayCap = it }, valueRange = 20f..1000f)
                    Text("" + diffCap.toInt() + "")
                    Slider(value = diffCap, onValueChange = { diffCap = it }, valueRange = 50f..2000f)
                }
            },
        )
    }
}

/** يفكّ قراءة حسب نمط الجهاز؛ القراءات بلا '=' تُؤخذ قيمها بالترتيب من values. */
private fun decode(r: GradiometerReading, mode: DetMode): DetSample {
    val raw = r.rawText
    // A text counts as named only if it contains '='. One that uses only ':' counts as unnamed, so
    // its positional values replace any fields rawField found.
    val named = raw.contains('=')
    // The positional value at an index, or null when values is shorter.
    fun num(index: Int): Float? = r.values.getOrNull(index)?.toFloat()
    // Each field accepts several keys. Which key is used depends on which appears first in the
    // text, not on the order of keys here.
    var freq = rawField(raw, "FREQ", "", "", "PULSE")
    var current = rawField(raw, "", "CURRENT", "")
    var delay = rawField(raw, "DELAY", "", "", "")
    var search = rawField(raw, "F1", "", "SEARCH", "")
    var ref = rawField(raw, "F2", "", "REF", "")
    var diff = rawField(raw, "DIFF", "", "DELTAF")
    // Example: values [50, 120, 800] give delay 50, current 120 and freq 800 in PI, and search 50,
    // ref 120 and current 800 in the other modes.
    if (!named) {
        // PI = DELAY/CURRENT/FREQ، غيره = SEARCH/REF/CURRENT.
        if (mode == DetMode.PI) { delay = num(0); current = num(1); freq = num(2) }
        else { search = num(0); ref = num(1); current = num(2) }
    }
    // Without an explicit difference, search − ref is used: 1005 and 1000 give 5.
    if (diff == null && search != null && ref != null) diff = search - ref
    // Outside PI a missing frequency falls back to the search frequency.
    if (mode != DetMode.PI && freq == null) freq = search
    val primary = if (mode == DetMode.PI) delay else diff
    // Missing fields become NaN, which latest and drawTrace skip.
    return DetSample(
        primary = primary ?: Float.NaN,
        freqHz = freq ?: Float.NaN,
        mA = current ?: Float.NaN,
        delayUs = delay ?: Float.NaN,
        diffHz = diff ?: Float.NaN,
    )
}

// يرسم منحنى القيم المنتهية، الأحدث على اليمين، بمقياس min..max للقيم.
private fun drawTrace(scope: DrawScope, value: List<Float>, color: Color, stroke: Float) {
    // Non-finite values are removed and the rest are packed together, so after a gap older points
    // move one step right instead of leaving a hole.
    val v = value.filter { it.isFinite() }
    // At least two points are needed for a line.
    if (v.size < 2) return
    val min = v.min()
    // Each trace is scaled to its own min..max. A flat trace gets a range of 0.001 so the division
    // below never divides by zero.
    val range = max(v.max() - min, 0.001f)
    // 14% of the height is kept free above and below.
    val pad = scope.size.height * 0.14f
    val h = scope.size.height - 2 * pad
    // 119 steps across the width fit 120 points exactly: with 120 points the oldest sits at x 0
    // and the newest at the right edge.
    val step = scope.size.width / 119f
    val path = Path()
    v.forEachIndexed { i, p ->
        val x = scope.size.width - (v.size - 1 - i) * step
        // The minimum maps to the bottom of the padded area and the maximum to the top.
        val y = (1f - (p - min) / range) * h + pad
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    scope.drawPath(path, color, style = Stroke(width = stroke))
}

@Composable
private fun ScopePanel(
    samples: List<DetSample>,
    mode: DetMode,
    latest: DetSample?,
    connectionState: BtState,
    tool: String,
    onToolTap: (String) -> Unit,
    onMenuTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val trace = Color(0xFF39FF14)

    Box(modifier = modifier.background(Color(0xFF04140B))) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val grid = Color(0xFF0E3D22)
            // Nine vertical and three horizontal lines split the panel into 10 by 4 cells.
            for (i in 1..9) { val x = size.width * i / 10f; drawLine(grid, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f) }
            for (i in 1..3) { val y = size.height * i / 4f; drawLine(grid, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f) }
            // The current trace is drawn first so the primary trace lies over it.
            drawTrace(scope = this, value = samples.map { it.mA }, color = Color(0xFFFFB300), stroke = 1.5f)
            drawTrace(scope = this, value = samples.map { it.primary }, color = trace, stroke = 2.5f)
        }
        Column(modifier = Modifier.align(Alignment.TopStart).padding(8.dp)) {
            // This fmt returns an empty string for a missing or non-finite value, so absent fields
            // leave gaps rather than text such as NaN.
            val bar = mode.label + "" +
                fmt(latest?.freqHz, "%.1f") + "" +
                fmt(latest?.mA, "%.1f") + ""
            Text(
                text = bar,
                color = trace,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
            // The second line shows the delay in PI and the frequency difference in the other
            // modes.
            Text(
                text = if (mode == DetMode.PI) {
                    "" + fmt(latest?.delayUs, "%.1f") + ""
                } else {
                    "" + fmt(latest?.diffHz, "%.1f") + ""
                },
                color = trace,
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
        // أزرار اختيار الوضع وزر الإعدادات
        Row(
            modifier = Modifier.align(Alignment.TopEnd).padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every tap goes through onToolTap, which handles the microphone permission for AUDIO.
            val tools = listOf("AUTO", "PI", "VLF", "BFO", "AUDIO")
            tools.forEach { t ->
                ToolChip(label = if (t == "AUDIO") "" else t, selected = tool == t, onClick = { onToolTap(t) })
            }
            // The last chip is never selected and opens the caps dialog.
            ToolChip(label = "", selected = false, onClick = onMenuTap)
        }
        Row(
            modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Green only for Connected; every other state gets grey.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        if (connectionState is BtState.Connected) Color(0xFF00E676) else Color(0xFF757575),
                    ),
            )
            Text(
                text = when (connectionState) {
                    is BtState.Connected -> connectionState.deviceName
                    BtState.Connecting -> "جارٍ الاتصال…"
                    is BtState.Error -> "خطأ في الاتصال"
                    else -> "غير متصل — اتصل من تبويب البحث الحي"
                },
                color = Color(0xFFB9F6CA),
                fontSize = 10.sp,
            )
        }
    }
}

@Composable
private fun ColorPanel(
    samples: List<DetSample>,
    mode: DetMode,
    latest: DetSample?,
    stops: List<Color>,
    normOf: (Float) -> Float,
    colorFor: (Float) -> Color,
    delayCap: Float,
    diffCap: Float,
    modifier: Modifier = Modifier,
) {
    // ألوان القراءات السابقة كخلفية شفافة جزئيًا
    val history = samples.filter { it.primary.isFinite() }.map { colorFor(it.primary).copy(alpha = 0.65f) }
    // Grey fill when no sample has a finite primary.
    val fill = if (latest != null) colorFor(latest.primary) else Color(0xFF455A64)
    val reading = when {
        latest == null -> ""
        mode == DetMode.PI -> fmt(latest.primary, "%.1f") + ""
        else -> fmt(latest.primary, "%.1f") + ""
    }
    Box(modifier = modifier.background(Color.Black)) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // A gradient needs two colours, so a single sample fills the panel flat and none
            // leaves it black.
            if (history.size >= 2) {
                drawRect(Brush.horizontalGradient(history))
            } else if (history.size == 1) {
                drawRect(history[0])
            }
        }
        Text(
            text = if (mode == DetMode.PI) "PI • تدرج حسب التأخير الزمني" else mode.label + " • تدرج حسب فرق التردد",
            modifier = Modifier.align(Alignment.TopStart).padding(10.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.8f)
                .fillMaxHeight(0.5f)
                .clip(RoundedCornerShape(24.dp))
                .background(fill),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = reading,
                color = if (fill.luminance() > 0.5f) Color.Black else Color.White,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(12.dp)) {
            // شريط التدرّج مع علامة القراءة الأخيرة
            Canvas(modifier = Modifier.fillMaxWidth().height(18.dp).clip(RoundedCornerShape(6.dp))) {
                drawRect(Brush.horizontalGradient(stops))
                if (latest != null) {
                    // The marker uses the same normalisation as the colours and is clamped to the
                    // ends of the bar.
                    val x = normOf(latest.primary).coerceIn(0f, 1f) * size.width
                    drawLine(Color.Black, Offset(x, 0f), Offset(x, size.height), strokeWidth = 6f)
                    drawLine(Color.White, Offset(x, 0f), Offset(x, size.height), strokeWidth = 3f)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                val low = if (mode == DetMode.PI) "" else "-" + diffCap.toInt() + ""
                // The PI midpoint is half of delayCap, for example 100 for a cap of 200; the
                // difference scale is centred on 0.
                val mid = if (mode == DetMode.PI) (delayCap / 2f).toInt().toString() else "0"
                val high = if (mode == DetMode.PI) delayCap.toInt().toString() + "" else "+" + diffCap.toInt() + ""
                Text(text = low, color = Color.White, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
                Text(text = mid, color = Color.White, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
                Text(text = high, color = Color.White, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
            }
        }
    }
}

@Composable
private fun ToolChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip is filled bright green with black text.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) Color(0xFF39FF14) else Color(0x33FFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 7.dp, vertical = 3.dp),
    ) {
        Text(
            text = label,
            color = if (selected) Color.Black else Color(0xFFB9F6CA),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

// تقدير التردد بالارتباط الذاتي $$R(\tau)=\sum_n x_n x_{n+\tau}$$: أول قمة محلية تتجاوز 0.4 من الطاقة
// بين التأخيرين f_s/4000 و f_s/100، مع استيفاء مكافئ حول القمة.
private fun audioPitchHz(window: ShortArray, count: Int, sampleRate: Int): Float? {
    // energy is the sum of squared samples, which is the autocorrelation at lag zero; it feeds
    // both the silence gate and the 0.4 threshold.
    var energy = 0.0
    for (i in 0 until count) energy += window[i].toDouble() * window[i]
    // Example: a frame of 2048 samples needs an RMS of 200, a total energy of 81,920,000, to pass.
    if (sqrt(energy / count) < 200) return null  // بوابة صمت (RMS)
    // At 16000 Hz these are lags 4 and 160.
    val tMin = sampleRate / 4000  // أعلى تردد 4kHz
    val tMax = sampleRate / 100   // أدنى تردد 100Hz
    // Sized tMax + 2 so that lag tMax + 1 fits. Lags below tMin − 1 stay zero and are never read.
    val acf = DoubleArray(tMax + 2)
    // One lag past each end is computed so that every tested lag has both neighbours for the peak
    // test and the interpolation. The window must hold more than tMax + 1 samples.
    var t = tMin - 1
    while (t <= tMax + 1) {
        var sum = 0.0
        val top = count - t
        for (n in 0 until top) sum += window[n].toDouble() * window[n + t]
        acf[t] = sum
        t++
    }
    t = tMin
    while (t <= tMax) {
        val v = acf[t]
        // The first lag that passes wins, so the shortest qualifying period, the highest
        // frequency, is reported.
        if (v > 0.4 * energy && v > acf[t - 1] && v >= acf[t + 1]) {
            val den = acf[t - 1] - 2 * v + acf[t + 1]
            // Parabolic interpolation. Example: neighbours 0.8 and 0.9 around a peak of 1.0 give
            // den −0.3 and delta about 0.167, so at lag 40 the result is 16000 / 40.167 ≈ 398.3
            // Hz.
            val delta = if (den == 0.0) 0.0 else (acf[t - 1] - acf[t + 1]) * 0.5 / den
            return (sampleRate / (t + delta)).toFloat()
        }
        t++
    }
    // No qualifying peak means no pitch for this frame.
    return null
}

// يقرأ المايك (16kHz، mono، 16bit) على Dispatchers.IO ويمرّر كل تردد مُقدَّر إلى onPitch
// حتى إلغاء الكوروتين أو فشل القراءة، ويحرّر الـrecord دائمًا.
internal suspend fun runAudioPitch(onPitch: (Float) -> Unit) = withContext(Dispatchers.IO) {
    val rate = 16000
    // getMinBufferSize returns a negative code on error; max keeps the buffer at 8192 bytes or
    // more.
    val minBuf = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    val record = try {
        // The constructor can throw, for example without microphone permission, and the call then
        // ends without reporting any pitch.
        AudioRecord(
            MediaRecorder.AudioSource.MIC,
            rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
            max(minBuf, 8192),
        )
    } catch (_: Exception) { return@withContext }  // تعذّر إنشاء المسجّل → لا إشارة بدل انهيار
    // A record that failed to initialise is released at once.
    if (record.state != AudioRecord.STATE_INITIALIZED) {
        record.release(); return@withContext
    }
    try {
        record.startRecording()
        // 2048 samples, 128 ms at 16 kHz, make up each estimate.
        val frame = ShortArray(2048)
        while (isActive) {
            var got = 0
            // read may return fewer samples than asked for, so it loops until the frame is full or
            // the coroutine is cancelled.
            while (got < frame.size && isActive) {
                val n = record.read(frame, got, frame.size - got)
                // Zero or a negative error code stops filling.
                if (n <= 0) break
                got += n
            }
            // Only full frames are analysed; a short one ends the loop.
            if (got < frame.size) break  // قراءة ناقصة → ينهي بسلام
            // onPitch runs on the IO dispatcher, not on the main thread.
            audioPitchHz(frame, frame.size, rate)?.let(onPitch)
        }
    } catch (_: Exception) {
    } finally {
        // stop is guarded so that release is reached even if stop throws.
        try { record.stop() } catch (_: Exception) {}
        record.release()
    }
}

/** يقرأ قيمة رقمية لأحد المفاتيح من نص الجهاز. null لو لم يوجد. */
private fun rawField(raw: String, vararg keys: String): Float? {
    // Keys compare without regard to case because both sides are uppercased.
    val alt = keys.map { it.uppercase() }
    // Tokens are split on comma, semicolon, space, tab and bar, so a key or value cannot contain
    // any of those.
    for (tok in raw.split(',', ';', ' ', '\t', '|')) {
        // Limit 2 splits at the first = or :, so the rest stays whole. Example: F1=1005.2Hz gives
        // key F1 and, through NumRe, 1005.2.
        val kv = tok.trim().split('=', ':', limit = 2)
        if (kv.size != 2) continue
        val k = kv[0].trim().uppercase()
        if (k !in alt) continue
        val num = NumRe.find(kv[1])?.value
        if (num != null) {
            try {
                num.toFloatOrNull()?.let { return it }
            } catch (_: NumberFormatException) {}
        }
        // The first token with a matching key ends the search even when its value holds no number,
        // and null is then returned.
        break
    }
    return null
}

// لون على التدرّج عند t في 0..1.
private fun stopsColor(stops: List<Color>, t: Float): Color {
    // Example with seven stops: t 0.5 gives x 3.0 and exactly stop 3. t 1 gives x 6, i is capped
    // at 5, and the fraction 1 gives the last stop. At least two stops are required.
    val x = t.coerceIn(0f, 1f) * (stops.size - 1)
    val i = x.toInt().coerceAtMost(stops.size - 2)
    return lerp(stops[i], stops[i + 1], x - i)
}

// الوضع من ترويسة MODE، وإلا من وجود حقل DELAY أو DIFF.
private fun modeOf(s: String): DetMode? {
    // The first token with a matching key decides, even with an unrecognised value, which returns
    // null without the field fallback. VLF is checked before BFO and PI, so MODE=VLF-PI gives VLF.
    for (tok in s.uppercase().split(',', ';', ' ', '\t', '|')) {
        val kv = tok.trim().split('=', ':', limit = 2)
        if (kv.size != 2 || (kv[0] != "MODE" && kv[0] != "")) continue
        return when { kv[1].contains("VLF") -> DetMode.VLF; kv[1].contains("BFO") -> DetMode.BFO; kv[1].contains("PI") -> DetMode.PI; else -> null }
    }
    // Without a mode token, a DELAY field implies PI and a DIFF field implies BFO.
    if (rawField(s, "DELAY", "", "") != null) return DetMode.PI
    if (rawField(s, "DIFF", "", "") != null) return DetMode.BFO
    return null
}

/**
 * A private overload that takes a format pattern. It returns an empty string for null or
 * non-finite values.
 */
private fun fmt(v: Float?, pattern: String): String =
    if (v == null || !v.isFinite()) "" else String.format(Locale.US, pattern, v)

@Composable
private fun DoneButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("تم") }
}
@Composable private fun ColorRangeLabel() = Text("مدى الألوان")
