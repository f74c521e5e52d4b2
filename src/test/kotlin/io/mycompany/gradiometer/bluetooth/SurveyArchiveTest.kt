/*
 * Drives the survey archive through the running app's Compose UI under an Arabic locale, after
 * seeding the gradiometer view model with a known 2-line, 3-point survey. One test runs the whole
 * cycle in a fixed order: save under a name, reset, reopen from the archive, export CSV through a
 * simulated document picker, then delete. Each step depends on the state the step before it
 * leaves, so the steps cannot be reordered or split into separate tests without seeding again.
 */
package io.mycompany.gradiometer.bluetooth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The archive bar on tab 1 of the running app: save with a name, list, open after a reset, export CSV, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class SurveyArchiveTest {
    /**
     * Rule order 0 wraps the activity rule at order 1, so FreshViewModels is set up before the
     * activity starts and torn down after it.
     */
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Clicks the last node with [text]: the one in the dialog on top, if there is one. */
    private fun click(text: String, onPage: Boolean = false) {
        // The open and delete steps need this, because the archive list and its confirmation
        // dialog share a label, so a second click with the same text lands on the dialog.
        val node = rule.onAllNodesWithText(text).onLast()
        // Page buttons may lie outside the scrolled area. Dialog buttons are not scrolled, which
        // is why onPage defaults to false.
        if (onPage) node.performScrollTo()
        node.performClick()
        rule.waitForIdle()
    }

    /**
     * Polls for up to 5 seconds until some node shows exactly this text, for UI changes that a
     * single waitForIdle does not cover.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun string(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    @Test
    fun savesListsReopensExportsAndDeletes() {
        // Role.Tab matches the tab row entries. Index 1 is the second tab, which holds the archive
        // bar.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performScrollTo().performClick()
        // The key "gradiometer" must be the key the screen uses. ViewModelProvider returns a
        // separate instance for any other key, and loadSaved would then never reach the UI.
        val model = ViewModelProvider(rule.activity)["gradiometer", AlraLinViewModel::class.java]
        val s1 = listOf(floatArrayOf(1f, 2f, Float.NaN), floatArrayOf(4f, 5f, 6f))
        val s2 = listOf(floatArrayOf(0.5f, 0.5f, 0.5f), floatArrayOf(1f, 1f, 1f))
        // With 3 points over 4f, the x values step by 4 / (3 − 1) = 2 m. The line spacing 2f gives
        // y steps of 2 m, as the CSV rows below show.
        rule.runOnUiThread { model.loadSaved(GridConfig(2, 3, 4f, 2f, false), s1, s2) }

        click("حفظ النتائج", onPage = true)
        // The save dialog's name field is found by its set-text action, not by its label.
        rule.onNode(hasSetTextAction()).performTextReplacement("موقع 1")
        click(string(R.string.archive_ok))
        // Matched as a substring because the confirmation carries more text after this prefix.
        waitFor("تم الحفظ في", substring = true)
        click("إعادة الضبط", onPage = true)
        // Reset must return the model to Idle, so the reopen below proves the data is restored and
        // not simply still loaded.
        assertEquals(ScanPhase.Idle, model.ui.value.phase)

        click("المحفوظات", onPage = true)
        waitFor("موقع 1")
        // The expected note is built from the same resource with SurveyStore.storageLabel and a
        // count of 1, so it follows any change to either.
        rule.onNodeWithText(string(R.string.archive_hidden_items, SurveyStore.storageLabel(rule.activity), 1)).assertExists()
        // This first click opens the entry. A confirmation with the same label follows, and the
        // second click confirms it in the dialog.
        click(string(R.string.archive_open))
        waitFor(string(R.string.archive_open_title))
        click(string(R.string.archive_open))
        rule.onNodeWithText(string(R.string.archive_opened, "موقع 1")).assertExists()
        val ui = model.ui.value
        assertEquals(ScanPhase.Finished, ui.phase)
        assertEquals(GridConfig(2, 3, 4f, 2f, false), ui.config)
        // A delta of 0 demands exact values. JUnit's float array comparison treats NaN as equal to
        // NaN, so the missing cell must come back as NaN.
        s1.indices.forEach { assertArrayEquals(s1[it], ui.s1[it], 0f); assertArrayEquals(s2[it], ui.s2[it], 0f) }

        click("المحفوظات", onPage = true)
        waitFor("موقع 1")
        val csv = ByteArrayOutputStream()
        val target = Uri.parse("content://documents/site1.csv")
        // Robolectric's content resolver shadow routes writes to this URI into csv, so the export
        // can be read back in memory.
        shadowOf(rule.activity.contentResolver).registerOutputStream(target, csv)
        click(string(R.string.archive_export))
        // Export launches a create-document request. The test waits for it and then answers it as
        // the system picker would.
        rule.waitUntil(5_000) { shadowOf(rule.activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertEquals("text/csv", request.type)
        // The suggested name carries a timestamp and is checked only by its shape: 8 digits, an
        // underscore, then 6 digits.
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("survey_gradiometer_\\d{8}_\\d{6}\\.csv")))
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(target))
        waitFor("تم تصدير CSV")
        assertEquals(
            listOf(
                "\uFEFFline,point,x_m,y_m,s1,s2,diff_s1_minus_s2",
                "1,1,0.0000,0.0000,1.0000,0.5000,0.5000", "1,2,2.0000,0.0000,2.0000,0.5000,1.5000",
                "1,3,4.0000,0.0000,,0.5000,", "2,1,0.0000,2.0000,4.0000,1.0000,3.0000",
                "2,2,2.0000,2.0000,5.0000,1.0000,4.0000", "2,3,4.0000,2.0000,6.0000,1.0000,5.0000",
            ),
            csv.toString(Charsets.UTF_8).trimEnd().lines(),
        )

        click("المحفوظات", onPage = true)
        waitFor("موقع 1")
        // The first click asks for confirmation and the second confirms in the dialog.
        click(string(R.string.archive_delete))
        click(string(R.string.archive_delete))
        waitFor("لا توجد مسوحات محفوظة بعد.")
        // Checks the store itself, with null listing every kind, so the deletion is proved to have
        // reached storage and not only the list.
        assertTrue(SurveyStore.list(rule.activity, null).isEmpty())
    }

    /**
     * Substring variant of waitFor, used for the save confirmation.
     */
    private fun waitFor(text: String, substring: Boolean) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}
