package io.mycompany.gradiometer.bluetooth

/** Immutable UI state for the grid scan screen. */
data class AlraLinUiState(
    val config: GridConfig = GridConfig(),
    val phase: ScanPhase = ScanPhase.Idle,
    /** Index of the line currently being recorded (or about to be). */
    val currentLine: Int = 0,
    /** Number of fully-recorded lines. */
    val completedLines: Int = 0,
    /** Samples collected so far on the current line. */
    val lineSamples: Int = 0,
    val s1: List<FloatArray> = emptyList(),
    val s2: List<FloatArray> = emptyList(),
    val message: String? = null,
)
