package io.mycompany.gradiometer.bluetooth

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mycompany.gradiometer.bluetooth.LiveGridViewModelKt.cellOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the live-grid recording state. The single source of truth is [_ui]; all mutations go through
 * compare-and-set updates so concurrent ticker / reading callbacks stay consistent.
 */
class LiveGridViewModel : ViewModel() {

    private val _ui = MutableStateFlow(LiveGridState())
    val ui: StateFlow<LiveGridState> = _ui.asStateFlow()

    /** Device-side button enable flag. */
    @Volatile var deviceButtonEnabled: Boolean = true
    /** When true, a bin without second-sensor readings records 0 instead of NaN. */
    @Volatile var singleIsGradient: Boolean = false

    private var sum1 = 0.0
    private var sum2 = 0.0
    private var n1 = 0
    private var n2 = 0

    private var tickJob: Job? = null
    private var readingsJob: Job? = null
    private var eventsJob: Job? = null
    private var boundReadings: Any? = null
    private var lastButtonMs = 0L

    /** Apply a mutation only while idle. */
    private fun editIdle(transform: LiveGridState.() -> LiveGridState) {
        if (_ui.value.phase == LivePhase.Idle) {
            _ui.update { it.transform() }
        }
    }

    fun setRows(value: Int) = reshape(rows = value.coerceIn(1, 60))

    fun setCols(value: Int) = reshape(cols = value.coerceIn(1, 60))

    fun setLineLength(value: Float) = editIdle { copy(lineLengthM = value.coerceIn(0.1f, 100f)) }

    fun setLineSpacing(value: Float) = editIdle { copy(lineSpacingM = value.coerceIn(0.1f, 50f)) }

    fun setInterval(value: Int) = editIdle { copy(intervalSec = value.coerceIn(1, 30)) }

    fun setZigzag(value: Boolean) = editIdle { copy(zigzag = value) }

    /**
     * Device-side button reached the app. Honours the enable flag, ignores presses within 600 ms of the
     * previous one, and toggles start/pause/resume — the same behaviour as the in-app button.
     */
    private fun onDeviceButton() {
        if (!deviceButtonEnabled) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastButtonMs < 600) return
        lastButtonMs = now
        toggle()
    }

    /**
     * Subscribe to the gradiometer reading stream and the device event stream. A re-bind to the same
     * [readings] stream is a no-op so it doesn't cancel and re-launch the collector jobs.
     */
    fun bind(readings: Flow<GradiometerReading>, events: Flow<String>) {
        // Only the readings flow's identity is compared, so a new events flow passed with the same
        // readings instance is not subscribed.
        if (boundReadings === readings) return
        boundReadings = readings
        readingsJob?.cancel()
        eventsJob?.cancel()
        readingsJob = viewModelScope.launch { readings.collect(::onReading) }
        eventsJob = viewModelScope.launch {
            events.collect { onDeviceButton() }
        }
    }

    private fun onReading(reading: GradiometerReading) {
        // Readings are dropped unless Running, so nothing collected while Paused reaches a bin.
        if (_ui.value.phase != LivePhase.Running) return
        if (reading.values.isEmpty()) return
        sum1 += reading.values[0]
        n1++
        if (reading.values.size > 1) {
            sum2 += reading.values[1]
            n2++
        }
    }

    /**
     * Toggling from Finished starts a new recording, which clears every cell.
     */
    fun toggle() = when (_ui.value.phase) {
        LivePhase.Idle, LivePhase.Finished -> start()
        LivePhase.Running -> pause()
        LivePhase.Paused -> resume()
    }

    fun start() {
        val s = _ui.value
        if (s.phase != LivePhase.Idle && s.phase != LivePhase.Finished) return
        _ui.update { it.copy(phase = LivePhase.Running, s1 = empty(it.total), s2 = empty(it.total),
            filled = 0, avg1 = Float.NaN, avg2 = Float.NaN, elapsedSec = 0, flagged = false) }
        startTicker()
    }

    fun pause() {
        if (_ui.value.phase != LivePhase.Running) return
        tickJob?.cancel()
        _ui.update { it.copy(phase = LivePhase.Paused) }
    }

    fun resume() {
        if (_ui.value.phase != LivePhase.Paused) return
        _ui.update { it.copy(phase = LivePhase.Running, flagged = false) }
        startTicker()
    }

    /** Force-stop the recording and mark the grid as finished; no more ticks. */
    fun finishEarly() {
        val s = _ui.value
        if (s.phase != LivePhase.Running && s.phase != LivePhase.Paused) return
        // With no cell filled the call does nothing and the phase stays Running or Paused.
        if (s.filled == 0) return
        tickJob?.cancel()
        _ui.update { it.copy(phase = LivePhase.Finished, flagged = false) }
    }

    fun reset() {
        tickJob?.cancel()
        _ui.update {
            it.copy(phase = LivePhase.Idle, s1 = empty(it.total), s2 = empty(it.total), filled = 0,
                avg1 = Float.NaN, avg2 = Float.NaN, elapsedSec = 0, flagged = false)
        }
    }

    private fun startTicker() {
        tickJob?.cancel()
        // Resume also lands here, so a partial bin gathered before a pause is discarded and the
        // next cell waits a full interval.
        sum1 = 0.0; sum2 = 0.0; n1 = 0; n2 = 0
        tickJob = viewModelScope.launch {
            while (true) {
                // The interval is reread each loop; it can only change while Idle, so it is fixed
                // during a recording.
                delay(_ui.value.intervalSec * 1000L)
                if (commit()) break
            }
        }
    }

    /** Folds the accumulated bin into the grid; returns true once the grid is full (recording finished). */
    private fun commit(): Boolean {
        val s = _ui.value
        // Returning true ends the ticker loop if a pause, finish or reset changed the phase during
        // the delay.
        if (s.phase != LivePhase.Running) return true
        if (n1 == 0) {
            // No reading arrived this interval — flag it and keep recording (no cell is filled).
            _ui.update { it.copy(flagged = true, elapsedSec = it.elapsedSec + it.intervalSec) }
            return false
        }
        val a1 = (sum1 / n1).toFloat()
        val a2 = if (n2 > 0) (sum2 / n2).toFloat()
        else if (singleIsGradient) 0f else Float.NaN
        // Cleared here so the next interval starts an empty bin.
        sum1 = 0.0; sum2 = 0.0; n1 = 0; n2 = 0

        val (r, c) = cellOf(s.filled, s.rows, s.cols, s.zigzag)
        // Row-major index: with 4 columns, cell (1, 2) is slot 6. New arrays are built so a state
        // already emitted is never changed in place.
        val ns1 = s.s1.copyOf(); ns1[r * s.cols + c] = a1
        val ns2 = s.s2.copyOf(); ns2[r * s.cols + c] = a2
        val newFilled = s.filled + 1
        // For a 3 x 4 grid the twelfth committed bin finishes the recording.
        val done = newFilled >= s.total
        _ui.update {
            it.copy(
                s1 = ns1, s2 = ns2, filled = newFilled,
                avg1 = a1, avg2 = a2,
                elapsedSec = it.elapsedSec + it.intervalSec,
                phase = if (done) LivePhase.Finished else LivePhase.Running,
                flagged = false,
            )
        }
        return done
    }

    /** Resizes the grid and clears both sample arrays. */
    private fun reshape(rows: Int = _ui.value.rows, cols: Int = _ui.value.cols) = editIdle {
        // At most 60 x 60 = 3600 cells; any existing samples are discarded.
        val total = rows * cols
        copy(rows = rows, cols = cols, s1 = empty(total), s2 = empty(total))
    }

    private fun empty(total: Int) = FloatArray(total) { Float.NaN }
}
