/*
 * Runs the app in Arabic on a 411 by 891 dp screen with native graphics. It opens the tab labelled
 * ScanLabels.LABELS[1], loads a 4 by 6 gradiometer grid, switches to 3D and draws the window. It
 * then presses save and checks the toast, the MediaStore insert and the PNG that was written.
 * Buttons are clicked through the window's compose semantics tree, and the main looper is moved on
 * 200 ms after each press.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.alralin.live.ScanLabels
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The map picture on tab 1 of the running app, taken of the 3D view. No compose test rule here: its test dispatcher would resume
 * the save after its file work on the IO thread, where no toast can be shown; the app runs on its own main
 * dispatcher, and buttons are pressed through the semantics tree.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ar-w411dp-h891dp")
class MapPictureTest {
    @get:Rule
    val freshViewModels = FreshViewModels()

    /**
     * Lazy, so the activity is built on first use inside the test body, after the rule's setup.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun root(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /**
     * Depth-first search that returns the node itself when one of its text values equals text
     * exactly, else the first match among its children, or null.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    private fun press(text: String) {
        // Throws if there is no compose root or no node with that text; otherwise it calls the
        // node's click action directly rather than dispatching a touch.
        find(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode, text)!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    @Test
    fun savesTheMapWithItsHeaderAsPngInPictures() {
        press(ScanLabels.LABELS[1])
        // 4 rows of 6 where each cell is row + column, so cell (1, 4) is 5, except cell (2, 3),
        // which is set to 50.
        val s1 = List(4) { r -> FloatArray(6) { c -> if (r == 2 && c == 3) 50f else (r + c).toFloat() } }
        ViewModelProvider(activity)["gradiometer", AlraLinViewModel::class.java].loadSaved(GridConfig(4, 6), s1, List(4) { FloatArray(6) })
        idle()
        press("3D")
        val view = activity.window.decorView
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        val resolver = shadowOf(activity.contentResolver)
        // The shadow resolver gives the next insert the id after 0, which is 1, so the saved
        // image's URI is the one the in-memory stream is registered for below.
        resolver.setNextDatabaseIdForInserts(0)
        val png = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)

        press("💾 حفظ الصورة")
        // The save finishes off the main thread, so this polls up to 100 times, each 50 ms plus a
        // looper advance, until any toast appears.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(50); idle() } }
        assertEquals("تم حفظ الصورة في المعرض (Pictures/Gradiometer)", ShadowToast.getTextOfLatestToast())
        val values = resolver.insertStatements.single().contentValues
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("gradiometer_\\d{8}_\\d{6}_\\d{3}\\.png")))
        assertEquals("Pictures/Gradiometer", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val bytes = png.toByteArray()
        // These are the first four bytes of the PNG signature: 0x89, then the letters P, N and G.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
        val picture = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(view.width - 16, picture.width) // the map panel inside the page's 8 dp margins (mdpi)
        assertTrue(picture.height > 200) // the map and its data card under the title band
    }
}
