package io.mycompany.gradiometer.bluetooth

import android.os.Looper
import app.alralin.live.ColumnExtractor
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live grid's rules: cell order, interval means and the "no signal" flag, the device button; its pitch tone. */
@RunWith(RobolectricTestRunner::class)
class LiveGridRulesTest {
    private val readings = MutableSharedFlow<GradiometerReading>(extraBufferCapacity = 16)
    private val events = MutableSharedFlow<String>(extraBufferCapacity = 16)

    private fun grid(rows: Int, cols: Int, zigzag: Boolean = true) = LiveGridViewModel().apply {
        setRows(rows); setCols(cols); setZigzag(zigzag)
        bind(readings, events)
    }

    private fun send(vararg values: Double) {
        readings.tryEmit(GradiometerReading(0L, values))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun press() {
        events.tryEmit("SCAN")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** One reading each interval, S1 = 10, 20, 30, ...; returns the grid as the transfers split it. */
    private fun fill(vm: LiveGridViewModel, cells: Int): List<List<Float>> {
        vm.start()
        repeat(cells) { send(10.0 * (it + 1), 0.0); after(1000) }
        val s = vm.ui.value
        return ColumnExtractor(s.cols, s.rows)(s.s1).map { it.toList() }
    }

    @Test
    fun cellsFillOneWalkedLineAfterAnotherAndTheTransferKeepsThemInPlace() {
        // 3 points a line, 2 lines: the second line is walked back in zigzag mode.
        assertEquals(listOf(listOf(10f, 20f, 30f), listOf(60f, 50f, 40f)), fill(grid(3, 2), 6))
        assertEquals(listOf(listOf(10f, 20f, 30f), listOf(40f, 50f, 60f)), fill(grid(3, 2, zigzag = false), 6))

        val vm = grid(3, 2)
        fill(vm, 6)
        assertEquals(LivePhase.Finished, vm.ui.value.phase)
        vm.setRows(4) // sizes change only while idle
        assertEquals(3, vm.ui.value.rows)
        vm.reset()
        vm.setRows(4)
        assertEquals(8, vm.ui.value.s1.size)
        assertTrue(vm.ui.value.s1.all { it.isNaN() })
    }

    @Test
    fun eachIntervalRecordsTheMeanAndAnIntervalWithoutReadingsIsFlagged() {
        val vm = grid(1, 4)
        vm.setInterval(2)
        vm.start()
        send(10.0, 4.0); send(20.0, 6.0)
        after(2000)
        assertEquals(15f, vm.ui.value.s1[0]); assertEquals(5f, vm.ui.value.s2[0])
        assertEquals(15f, vm.ui.value.avg1)

        after(2000) // nothing came
        assertTrue(vm.ui.value.flagged)
        assertEquals(1, vm.ui.value.filled)

        send(30.0) // one channel only
        after(2000)
        assertEquals(30f, vm.ui.value.s1[1]); assertTrue(vm.ui.value.s2[1].isNaN())
        assertEquals(false, vm.ui.value.flagged)

        vm.pause()
        send(99.0) // dropped while paused
        after(2000)
        vm.resume()
        send(40.0); send(50.0)
        after(2000)
        assertEquals(45f, vm.ui.value.s1[2])
        assertEquals(3, vm.ui.value.filled)
        assertEquals(8, vm.ui.value.elapsedSec)
    }

    @Test
    fun theDeviceButtonTogglesOnlyWhenEnabledAndIgnoresPressesWithin600Ms() {
        val vm = grid(2, 2)
        after(1000)
        press()
        assertEquals(LivePhase.Running, vm.ui.value.phase)
        after(300)
        press() // a bounce of the same press
        assertEquals(LivePhase.Running, vm.ui.value.phase)
        after(400)
        press()
        assertEquals(LivePhase.Paused, vm.ui.value.phase)

        vm.deviceButtonEnabled = false // the other mode's grid
        after(1000)
        press()
        assertEquals(LivePhase.Paused, vm.ui.value.phase)
        vm.deviceButtonEnabled = true
        press()
        assertEquals(LivePhase.Running, vm.ui.value.phase)
    }

    /** The tone's worker threads alive now, less those of earlier tests' screens. */
    private fun toneWorkers(earlier: Set<Thread> = emptySet()) = Thread.getAllStackTraces().keys
        .filter { t -> t !in earlier && t.stackTrace.any { it.className.startsWith(PitchTone::class.java.name) } }.toSet()

    @Test
    fun aToneStartedAgainRightAfterItsReleasePlaysOnOneWorker() {
        val earlier = toneWorkers()
        val tone = PitchTone()
        tone.start()
        val end = System.currentTimeMillis() + 2_000
        while (toneWorkers(earlier).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(5)
        tone.release()
        tone.start() // as when the screen's effect is disposed and run again
        while (toneWorkers(earlier).size > 1 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(1, toneWorkers(earlier).size)
        tone.release()
    }
}
