package io.mycompany.gradiometer.bluetooth

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.mycompany.gradiometer.R
import kotlin.math.abs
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
    fun setLineSpacing(value: Float) = editConfig { it.copy(lineSpacing = value.coerceIn(0.1f, 50f)) }
    fun setLineLength(value: Float) = editConfig { it.copy(lineLength = value.coerceIn(0.5f, 500f)) }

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
        b1.add((reading.values[0] * 1.0f).toFloat())
        // The NaN placeholder keeps b2 the same length as b1, so both resample onto matching grid
        // positions.
        b2.add(if (reading.values.size > 1) (reading.values[1] * 1.0f).toFloat() else Float.NaN)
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
