/*
 * Saves a map drawn in a Compose GraphicsLayer as a PNG in the shared Pictures/Gradiometer folder.
 * The handler from rememberMapPictureSaver asks for storage permission before Android Q when
 * needed. capture then snapshots the layer, withHeader adds a title and timestamp strip, and
 * writePicture stores the result on the IO dispatcher. A shared busy flag drops taps during a
 * save, and each outcome ends in a toast.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.LocalContext
import app.language.AppLanguage
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val FOLDER = "Gradiometer"

/**
 * Callers keep and invoke the returned lambda; kind becomes the file-name prefix and title the
 * header line.
 */
@Composable
fun rememberMapPictureSaver(
    layer: GraphicsLayer,
    title: String,
    kind: String,
): () -> Unit {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    // Lets the remembered lambda below stay stable yet read the latest title and kind when it
    // fires.
    val currentTitle = rememberUpdatedState(title)
    val currentKind = rememberUpdatedState(kind)

    val requestPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        onStoragePermissionResult(scope, busy, layer, currentKind, context, currentTitle, granted)
    }

    return remember(context, requestPermission, scope, layer, currentKind, currentTitle) {
        {
            // From Android Q on, MediaStore inserts into Pictures need no storage permission, so
            // only older versions check it.
            val needsPermission =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
            if (needsPermission) {
                requestPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                capture(scope, busy, layer, currentKind, context, currentTitle)
            }
        }
    }
}

private fun onStoragePermissionResult(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    layer: GraphicsLayer,
    kind: State<String>,
    context: Context,
    title: State<String>,
    granted: Boolean,
) {
    if (granted) capture(scope, busy, layer, kind, context, title)
    else toast(context, "لا يمكن حفظ الصورة بدون إذن التخزين", "Storage permission is needed to save the picture")
}

private fun capture(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    layer: GraphicsLayer,
    kind: State<String>,
    context: Context,
    title: State<String>,
) {
    // Ignores taps while a save from this handler is running; finally clears the flag, even on
    // cancellation.
    if (busy.value) return
    busy.value = true
    scope.launch {
        try {
            // toImageBitmap suspends, so this runs inside launch.
            val snapshot = layer.toImageBitmap().asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, false)
            val now = Date()
            // Header and file name share one Date; milliseconds in the name keep quick repeated
            // saves apart.
            val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now)
            val fileName = "${kind.value}_${SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now)}.png"

            // Drawing and storage I/O run off the caller's thread; the toast follows in the
            // scope's context.
            withContext(Dispatchers.IO) {
                writePicture(context, withHeader(snapshot, title.value, stamp), fileName)
            }
            toast(context, "تم حفظ الصورة في المعرض (Pictures/Gradiometer)", "Picture saved to gallery (Pictures/Gradiometer)")
        } catch (cause: CancellationException) {
            // Rethrown so a cancelled scope is not reported as a failed save.
            throw cause
        } catch (_: Exception) {
            toast(context, "تعذّر حفظ الصورة", "Could not save the picture")
        } finally {
            busy.value = false
        }
    }
}

/**
 * Picks englishText when AppLanguage reports English and arabicText otherwise, always as a long
 * toast.
 */
private fun toast(context: Context, arabicText: String, englishText: String) {
    Toast.makeText(context, if (AppLanguage.isEnglish()) englishText else arabicText, Toast.LENGTH_LONG).show()
}

/** Adds a title and the capture date above the map. */
internal fun withHeader(bitmap: Bitmap, title: String, date: String): Bitmap {
    // Text size scales with map width and is clamped: a 720-px map gives 720/24 = 30, so padding
    // is 96 px; 300 px clamps to 18 and 1440 px to 48.
    val titleSize = (bitmap.width / 24f).coerceIn(18f, 48f)
    val padding = (titleSize * 3.2f).toInt()
    val result = Bitmap.createBitmap(bitmap.width, bitmap.height + padding, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(Color.rgb(7, 11, 24))
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        textSize = titleSize
    }
    // Baselines at 1.35 and 2.6 title sizes (40.5 and 78 px at size 30) keep both lines inside the
    // strip.
    canvas.drawText(title, result.width / 2f, titleSize * 1.35f, paint)
    paint.textSize = titleSize * 0.8f
    canvas.drawText(date, result.width / 2f, titleSize * 2.6f, paint)
    canvas.drawBitmap(bitmap, 0f, padding.toFloat(), null)
    return result
}

/** Writes the PNG to Pictures/Gradiometer so it shows up in the gallery. */
internal fun writePicture(context: Context, bitmap: Bitmap, fileName: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val resolver = context.contentResolver
        val details = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$FOLDER")
            // Hides the entry from other apps until the write finishes and the flag is cleared
            // below.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, details)
            ?: throw IOException("insert failed")
        try {
            // A null stream throws so the catch below removes the entry.
            resolver.openOutputStream(uri)?.use { compressPng(bitmap, it) } ?: throw IOException("open failed")
            details.clear()
            details.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, details, null, null)
        } catch (cause: Exception) {
            resolver.delete(uri, null, null) // Don't leave a half-written pending entry behind.
            throw cause
        }
    } else {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER)
        // Creates the folder when missing and fails if it still cannot be created.
        if (!folder.isDirectory && !folder.mkdirs()) throw IOException("mkdirs failed")
        val target = File(folder, fileName)
        target.outputStream().use { compressPng(bitmap, it) }
        // Plain files are not indexed automatically, so a media scan is requested for the gallery.
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(target.absolutePath), arrayOf("image/png"), null)
    }
}

/**
 * PNG ignores the quality value; a false return becomes an IOException like any other write
 * failure.
 */
private fun compressPng(bitmap: Bitmap, stream: OutputStream) {
    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) throw IOException("compress failed")
}
