/*
 * Feeds sample device lines to BluetoothService.parseLine and parseEvent and checks what each
 * yields: the numbers of plain and labelled lines, separators, malformed text and the scan
 * button's words.
 */
package io.mycompany.gradiometer.bluetooth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The device's line format: plain or labelled S1,S2,Roll,Pitch, and the scan button's line. */
class LineParsingTest {
    /**
     * Lists the parsed values so assertEquals compares contents; a null result stays null.
     */
    private fun parse(line: String) = BluetoothService.parseLine(line)?.toList()

    @Test
    fun plainLinesGiveTheirNumbersInOrderWhateverTheSeparator() {
        assertEquals(listOf(1234.0, 1198.0), parse("1234,1198"))
        assertEquals(listOf(1234.0, 1198.0, 1.5, -2.0), parse(" 1234;1198 1.5\t-2 "))
        assertEquals(listOf(1234.0, 1198.0), parse("1234|1198"))
        assertEquals(listOf(1234.0, 1198.0), parse("D:1234,1198"))
    }

    @Test
    fun labelledLinesFillS1S2RollPitchUpToTheFirstMissingField() {
        assertEquals(listOf(1234.0, 1198.0, 1.5, -2.0), parse("S1:1234,S2=1198,ROLL:1.5,PITCH:-2"))
        assertEquals(listOf(1234.0, 1198.0), parse("s2=1198;s1=1234"))
        // ROLL is present but S2 is not, so filling stops after S1 and the roll is dropped.
        assertEquals(listOf(1234.0), parse("S1:1234,ROLL:3"))
    }

    @Test
    fun malformedLinesGiveNothingOrOnlyTheirNumbers() {
        assertNull(parse(""))
        assertNull(parse("hello"))
        assertEquals(listOf(1234.0), parse("1234,abc"))
        assertEquals(listOf(1234.0), parse("S1:1234,X:5"))
        // Key-value text with no numbers gives an empty result rather than null, unlike the plain
        // word above.
        assertEquals(emptyList<Double>(), parse("MODE=PI;DELAY=120"))
    }

    @Test
    fun scanAndButtonLinesAreTheScanEvent() {
        listOf("SCAN", " scan ", "BTN1", "BUTTON").forEach { assertEquals("SCAN", BluetoothService.parseEvent(it)) }
        assertNull(BluetoothService.parseEvent("1234,1198"))
    }
}
