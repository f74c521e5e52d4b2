package io.mycompany.gradiometer.bluetooth

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.mycompany.gradiometer.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the grid scan mode. While a line is being recorded between [startLine]
 * and [finishLine], [onReading] buffers each reading; on finishing, the buffered
 * samples are resampled to the configured points per line and stored for that line.
 */
class AlraLinViewModel(application: Application) : AndroidViewModel(application) {

    private companion object {
        const val MIN_SAMPLES = 3
    }

    private val appContext = application.applicationContext

    private val _ui = MutableStateFlow(AlraLinUiState())
    val ui: StateFlow<AlraLinUiState> = _ui.asStateFlow()

    private var boundSource: Any? = null
    private var collectJob: Job? = null

    private val b1 = FloatBuf()
    private val b2 = FloatBuf()
    private var recording = false
    private var lastPublish = 0L

    /** Editing is only allowed while idle. */
    private fun editConfig(transform: (GridConfig) -> GridConfig) {
        // Config changes made outside Idle are ignored, so a running scan always uses the row
        // sizes it started with.
        if (_ui.value.phase == ScanPhase.Idle) {
            _ui.update { it.copy(config = transform(it.config)) }
        }
    }

    fun setLines(value: Int) = editConfig { it.copy(lines = value.coerceIn(1, 200)) }
    fun setPoints(value: Int) = editConfig { it.copy(pointsPerLine = value.coerceIn(2, 300)) }
    fun setZigzag(value: Boolean) = editConfig { it.copy(zigzag = value) }
    fun setLineSpacing(value: Float) = editConfig { it.copy(lineSpacingM = value.coerceIn(0.1f, 50f)) }
    fun setLineLength(value: Float) = editConfig { it.copy(lineLengthM = value.coerceIn(0.5f, 500f)) }

    /** Subscribes to a source, cancelling any previous collection. */
    fun bind(source: Flow<GradiometerReading>) {
        // Binding the same flow instance again keeps the running collection; only a different
        // instance cancels and restarts it.
        if (boundSource === source) return
        boundSource = source
        collectJob?.cancel()
        collectJob = viewModelScope.launch { source.collect { onReading(it) } }
    }

    /** Starts a fresh scan, allocating one blank sample row per line. */
    fun startSession() {
        val cfg = _ui.value.config
        recording = false
        b1.clear()
        b2.clear()
        // NaN marks a point as not recorded; loadSaved counts only rows holding a finite value as
        // completed.
        fun empty(): List<FloatArray> = List(cfg.lines) {
            FloatArray(cfg.pointsPerLine) { Float.NaN }
        }
        _ui.update {
            it.copy(
                phase = ScanPhase.ReadyForLine,
                currentLine = 0,
                completedLines = 0,
                lineSamples = 0,
                s1 = empty(),
                s2 = empty(),
                message = null,
            )
        }
    }

    fun stopSession() {
        recording = false
        _ui.update { it.copy(phase = ScanPhase.Finished, lineSamples = 0, message = null) }
    }

    /** Aborts the recording in progress and returns to the ready state for that line. */
    fun discardLine() {
        recording = false
        _ui.update { it.copy(phase = ScanPhase.ReadyForLine, lineSamples = 0, message = null) }
    }

    /**
     * Appends a reading to the line buffers while recording and republishes the
     * sample count at most every 150 ms.
     */
    private fun onReading(reading: GradiometerReading) {
        if (!recording || reading.values.isEmpty()) return
        b1.add((reading.values[0] * VALUE_SCALE).toFloat())
        // The NaN placeholder keeps b2 the same length as b1, so both resample onto matching grid
        // positions.
        b2.add(if (reading.values.size > 1) (reading.values[1] * VALUE_SCALE).toFloat() else Float.NaN)
        val now = SystemClock.elapsedRealtime()
        if (now - lastPublish >= 150L) {
            lastPublish = now
            // lineSamples follows b1, which gains exactly one entry per accepted reading.
            _ui.update { it.copy(lineSamples = b1.n) }
        }
    }

    /** Clears the line buffers and arms recording. */
    fun startLine() {
        if (_ui.value.phase != ScanPhase.ReadyForLine) return
        b1.clear()
        b2.clear()
        recording = true
        _ui.update { it.copy(phase = ScanPhase.Recording, lineSamples = 0, message = null) }
    }

    /**
     * The operator has reached line end: freeze the recorded samples, snap them to
     * the configured grid and store. Returns to ready-for-next or finishes the
     * scan. With too few samples the line is rejected and can be retried.
     */
    fun finishLine() {
        val snap = _ui.value
        if (snap.phase != ScanPhase.Recording) return
        // Recording is switched off before the buffers are read, so later readings are not
        // appended to this line.
        recording = false
        // A rejected line stays at the same index; startLine clears the buffers before the retry.
        if (b1.n < MIN_SAMPLES) {
            _ui.update {
                it.copy(
                    phase = ScanPhase.ReadyForLine,
                    lineSamples = 0,
                    message = appContext.getString(R.string.grid_samples_too_few, b1.n),
                )
            }
            return
        }
        val cfg = snap.config
        val line1 = resample(b1.toArray(), cfg.pointsPerLine)
        val line2 = resample(b2.toArray(), cfg.pointsPerLine)
        // In zigzag mode odd-indexed lines are walked in the opposite direction, so reversing them
        // gives every stored row the same orientation.
        if (cfg.zigzag && snap.currentLine % 2 == 1) {
            line1.reverse()
            line2.reverse()
        }
        // The list is copied so the previous state keeps its own list; only the current line's row
        // is replaced.
        val s1 = snap.s1.toMutableList()
        s1[snap.currentLine] = line1
        val s2 = snap.s2.toMutableList()
        s2[snap.currentLine] = line2
        val nextLine = snap.currentLine + 1
        // For example, with 3 lines, finishing line index 2 gives nextLine 3, so the scan finishes
        // and currentLine stays at 2.
        val done = nextLine >= cfg.lines
        _ui.update {
            it.copy(
                phase = if (done) ScanPhase.Finished else ScanPhase.ReadyForLine,
                currentLine = if (done) it.currentLine else nextLine,
                completedLines = it.completedLines + 1,
                lineSamples = 0,
                s1 = s1,
                s2 = s2,
                message = null,
            )
        }
    }

    /** Loads a previously saved scan as a finished session. */
    fun loadSaved(cfg: GridConfig, s1: List<FloatArray>, s2: List<FloatArray>) {
        recording = false
        b1.clear()
        b2.clear()
        // NaN and infinite values fail isFinite, so a row still all NaN is not counted as
        // completed.
        val completed = s1.count { row -> row.any { abs(it).isFinite() } }
        _ui.value = AlraLinUiState(
            config = cfg,
            phase = ScanPhase.Finished,
            currentLine = 0,
            completedLines = completed,
            lineSamples = 0,
            s1 = s1,
            s2 = s2,
            message = "تم تحميل مسح محفوظ",
        )
    }

    /** Resets to idle, dropping the in-memory scan. */
    fun resetSession() {
        recording = false
        b1.clear()
        b2.clear()
        _ui.update {
            it.copy(
                phase = ScanPhase.Idle,
                currentLine = 0,
                completedLines = 0,
                lineSamples = 0,
                s1 = emptyList(),
                s2 = emptyList(),
                message = null,
            )
        }
    }
}

// Unit shown for field values; readings are not calibrated.
internal const val UNIT_LABEL = "raw"
internal const val VALUE_SCALE = 1f

/**
 * Derive a full analysis for one source from the measured halves. Gradient is
 * s1 - s2.
 */
internal fun analyze(
    s1: List<FloatArray>,
    s2: List<FloatArray>,
    source: FieldSource,
    bg: Background,
): FieldAnalysis? {
    val rows = s1.size
    if (rows == 0) return null
    // Every row is assumed to be as wide as the first row of s1, and s2 must have at least as many
    // rows and columns.
    val cols = s1[0].size
    // Only finite cells take part; untouched/NaN points must not poison the stats.
    val raw = List(rows) { r ->
        FloatArray(cols) { c ->
            when (source) {
                FieldSource.S1 -> s1[r][c]
                FieldSource.S2 -> s2[r][c]
                FieldSource.Gradient -> s1[r][c] - s2[r][c]
            }
        }
    }
    // Background subtraction over the measured part of the field.
    when (bg) {
        Background.None -> Unit
        Background.GlobalMean -> {
            val mean = finiteMean(raw)
            // Subtracts in place, so the returned grid is already centred.
            if (mean.isFinite()) for (r in raw) for (c in r.indices) r[c] -= mean
        }
        Background.LineMean -> for (r in raw) {
            val mean = finiteMean(listOf(r))
            if (mean.isFinite()) for (c in r.indices) r[c] -= mean
        }
    }
    var min = Float.MAX_VALUE
    var max = -Float.MAX_VALUE
    var n = 0
    var sum = 0.0
    for (r in raw) for (v in r) if (v.isFinite()) {
        n++; sum += v
        if (v < min) min = v
        if (v > max) max = v
    }
    if (n == 0) return null
    // This is the mean of the finite cells after background removal, so it is near zero for
    // centred fields.
    val ref = (sum / n).toFloat()
    var varSum = 0.0
    val values = FloatArray(n)
    var i = 0
    for (r in raw) for (v in r) if (v.isFinite()) {
        val d = v - ref
        varSum += d * d
        values[i++] = v
    }
    val std = sqrt(varSum / n).toFloat()
    values.sort()
    // Takes the nearest lower rank, without interpolation. For example, with n = 101, q(0.98)
    // reads values[98].
    fun q(p: Float): Float = values[(p * (n - 1)).toInt()]
    var lo = q(0.02f)
    var hi = q(0.98f)
    // Characteristic value: the extreme relative to the field mean, or to zero
    // once a background was removed. Largest |deviation| selects sign and
    // anchor in one pass.
    val base = if (bg == Background.None) ref else 0f
    // Starting from zero with a strict comparison keeps the first cell on ties. If every cell
    // equals base, the extreme stays at cell (0, 0).
    var dev = 0f
    var extR = 0
    var extC = 0
    for (r in 0 until rows) for (c in 0 until cols) {
        val v = raw[r][c]
        if (!v.isFinite()) continue
        val d = v - base
        if (abs(d) > abs(dev)) { dev = d; extR = r; extC = c }
    }
    // Anomaly centroid: |deviation| >= half the extreme, same sign as the
    // extreme.
    val threshold = abs(dev) * 0.5f
    var wsum = 0.0
    var rs = 0.0
    var cs = 0.0
    for (r in 0 until rows) for (c in 0 until cols) {
        val v = raw[r][c]
        if (!v.isFinite()) continue
        val d = v - base
        // A zero dev admits no cell, so wsum stays 0 and the centroid falls back to the extreme
        // cell.
        if (d * dev > 0f && abs(d) >= threshold) {
            val w = abs(d).toDouble(); wsum += w; rs += w * r; cs += w * c
        }
    }
    // Centered fields span symmetric bounds around zero.
    if (bg != Background.None) {
        val m = maxOf(abs(lo), abs(hi)); lo = -m; hi = m
    }
    // A flat field gets a one-unit span, so colour mapping never divides by zero.
    if (hi - lo < 1e-6f) hi = lo + 1f
    return FieldAnalysis(
        raw,
        lo,
        hi,
        min,
        max,
        ref,
        std,
        extR,
        extC,
        raw[extR][extC],
        if (wsum > 0) (rs / wsum).toFloat() else extR.toFloat(),
        if (wsum > 0) (cs / wsum).toFloat() else extC.toFloat(),
        base,
    )
}

private fun finiteMean(rows: List<FloatArray>): Float {
    var sum = 0.0
    var n = 0
    for (r in rows) for (v in r) if (v.isFinite()) { sum += v; n++ }
    // Returns NaN when no cell is finite, and callers then skip subtraction.
    return if (n == 0) Float.NaN else (sum / n).toFloat()
}

/**
 * Fits a line's samples to [count] points: more samples than points are
 * block-averaged, fewer are linearly interpolated.
 */
internal fun resample(src: FloatArray, count: Int): FloatArray {
    if (count <= 0) return FloatArray(0)
    if (count == 1) return floatArrayOf(src.firstOrNull() ?: Float.NaN)
    if (src.isEmpty()) return FloatArray(count) { Float.NaN }
    if (src.size == 1) return FloatArray(count) { src[0] }
    val out = FloatArray(count)
    if (src.size >= count) {
        // Block-average: every real sample contributes, no point is invented.
        for (i in 0 until count) {
            // Long math keeps i * size from overflowing. For example, 10 samples into 4 points
            // gives blocks [0,2), [2,5), [5,7) and [7,10).
            val a = (i.toLong() * src.size / count).toInt()
            val b = max(a + 1, ((i + 1).toLong() * src.size / count).toInt())
                .coerceAtMost(src.size)
            var acc = 0f
            // A NaN sample makes its whole block NaN.
            for (j in a until b) acc += src[j]
            out[i] = acc / (b - a)
        }
        return out
    }
    for (i in 0 until count) { // upsample only
        val pos = i.toFloat() * (src.size - 1) / (count - 1)
        // Capping at size - 2 lets the last point use t = 1 while i0 + 1 stays in range. For
        // example, 3 samples into 5 points gives the last pos = 2, i0 = 1.
        val i0 = pos.toInt().coerceAtMost(src.size - 2)
        val t = pos - i0
        out[i] = src[i0] * (1f - t) + src[i0 + 1] * t
    }
    return out
}
