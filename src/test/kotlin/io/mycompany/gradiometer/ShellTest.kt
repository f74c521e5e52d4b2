/*
 * Launches MainActivity on a phone set to Arabic and checks tab 6 and the tab row: language
 * switching, dark mode and the account actions. Every test opens a tab through openTab, which
 * picks nodes with the Tab role by index. text resolves an Arabic literal through ArabicStrings to
 * a resource id and reads it in the activity's current configuration, so the same call returns the
 * English text once the activity runs in English. On a real device the system relaunches the
 * activity after a language change; relaunchInAppLocale does that step by hand, and each language
 * test calls it before checking texts or direction.
 */
package io.mycompany.gradiometer

import android.app.LocaleManager
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.LayoutDirection
import app.alralin.live.ScanLabels
import app.language.AppLanguage
import app.language.ArabicStrings
import app.language.ThemeState
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start, the tab row and tab 6 (language, dark mode, account), on a phone set to Arabic. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class ShellTest {
    /**
     * Order 0 makes this the outer rule, so its before() runs ahead of the activity launch by the
     * compose rule and its after() runs once that rule is done.
     */
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Signs out after each test so a user signed in by one test is not still the current user in
     * the next.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun openTab(index: Int) {
        // The index counts Tab nodes in semantics order. performScrollTo brings a tab that is off
        // screen into view before the click, and waitForIdle lets the new tab compose before
        // anything is asserted.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performScrollTo().performClick()
        rule.waitForIdle()
    }

    /**
     * getValue throws if the Arabic literal is not a key of ArabicStrings.texts.
     */
    private fun text(arabic: String) = rule.activity.getString(ArabicStrings.texts.getValue(arabic))

    /** What the system does on API 33+ after the app hands it a locale: new configuration, relaunch. */
    private fun relaunchInAppLocale() {
        // A leading "+" makes setQualifiers add the language to the current qualifiers rather than
        // replace them. recreate then rebuilds the activity under that configuration.
        val locale = rule.activity.getSystemService(LocaleManager::class.java)!!.applicationLocales[0]
        RuntimeEnvironment.setQualifiers("+" + locale.language)
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
    }

    /**
     * Reads the layout direction the node was laid out with, found by its text in the current
     * language.
     */
    private fun direction(arabic: String) =
        rule.onNodeWithText(text(arabic)).fetchSemanticsNode().layoutInfo.layoutDirection

    @Test
    fun startShowsTheSevenTabsAndTheLanguageScreen() {
        ScanLabels.LABELS.forEach { rule.onNodeWithText(it).assertExists() }
        openTab(6)
        rule.onNodeWithText("لغة التطبيق").assertIsDisplayed()
        assertEquals(LayoutDirection.Rtl, direction("لغة التطبيق"))
    }

    @Test
    @Config(qualifiers = "fr")
    fun aPhoneInNeitherLanguageShowsTheArabicDefaultRightToLeft() {
        openTab(6)
        rule.onNodeWithText("لغة التطبيق").assertIsDisplayed()
        assertEquals(LayoutDirection.Rtl, direction("لغة التطبيق"))
        assertFalse(AppLanguage.isEnglish())
    }

    @Test
    fun englishSwitchesTextsAndDirectionAndArabicSwitchesBack() {
        openTab(6)
        // AppLanguage.language changes on the click alone; the texts change only after the
        // relaunch.
        rule.onNodeWithText("English").performClick()
        assertEquals("en", AppLanguage.language)
        relaunchInAppLocale()
        val title = text("لغة التطبيق")
        // Requires a real translation, so a missing English resource that falls back to the Arabic
        // text fails here.
        assertNotEquals("لغة التطبيق", title)
        rule.onNodeWithText(title).assertIsDisplayed()
        assertEquals(LayoutDirection.Ltr, direction("لغة التطبيق"))

        // Resolved while the app runs in English, so this finds the Arabic option under its
        // English label.
        rule.onNodeWithText(text("العربية")).performClick()
        relaunchInAppLocale()
        rule.onNodeWithText("لغة التطبيق").assertIsDisplayed()
        assertEquals(LayoutDirection.Rtl, direction("لغة التطبيق"))
    }

    /**
     * NATIVE graphics mode is needed so that brightness reads real drawn pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun darkModeRecoloursTheAppAndSurvivesARestart() {
        openTab(6)
        assertTrue(brightness() > 0.8f)
        // onNode needs exactly one toggleable node on this tab; a second switch would make the
        // call fail.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.waitForIdle()
        assertTrue(brightness() < 0.2f)

        ThemeState.darkMode.value = false // a new process starts light until the saved choice is read
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
        // The flag is true again only if the recreated activity read the saved choice back.
        assertTrue(ThemeState.darkMode.value)
        assertTrue(brightness() < 0.2f)
    }

    /** Brightness of the surface near the bottom edge of the window. */
    private fun brightness(): Float {
        val view = rule.activity.window.decorView
        // The bitmap matches the decor view's size, and the view is drawn into it on the UI
        // thread.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixel = bitmap.getPixel(view.width / 2, view.height - 2)
        // Averages red, green and blue over 0..1: white (255,255,255) gives 1.0, and (30,30,30)
        // gives 90/765 ≈ 0.12, which is under the 0.2 dark bound.
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / (3 * 255f)
    }

    @Test
    fun accountShowsAndCopiesTheUidAndTheDeletionCode() {
        // Reading result directly requires the sign-in task to be complete already, since an
        // unfinished task throws here.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        openTab(6)
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Formats the label with the uid exactly as the screen shows it.
        rule.onNodeWithText(rule.activity.getString(R.string.account_uid, uid)).performScrollTo().assertIsDisplayed()
        rule.onNodeWithText(rule.activity.getString(R.string.account_copy_uid)).performScrollTo().performClick()
        assertEquals(uid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        rule.onNodeWithText(rule.activity.getString(R.string.account_get_deletion_code)).performScrollTo().performClick()
        rule.waitForIdle()
        rule.onNodeWithText(rule.activity.getString(R.string.account_copy_code)).performScrollTo().performClick()
        val code = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Only the length of the deletion code is checked.
        assertEquals(8, code.length)
    }

    @Test
    fun deletingTheAccountReportsSuccess() {
        // The sign-in task is not awaited here, unlike in the uid test.
        FirebaseAuth.getInstance().signInAnonymously()
        openTab(6)
        rule.onNodeWithText(rule.activity.getString(R.string.account_delete)).performScrollTo().performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.account_delete_confirm)).performClick()
        // waitForIdle lets the deletion finish before the success text is looked up.
        rule.waitForIdle()
        rule.onNodeWithText(rule.activity.getString(R.string.account_delete_done)).assertIsDisplayed()
        rule.onNodeWithText("تم حذف الحساب بنجاح.").assertIsDisplayed()
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
