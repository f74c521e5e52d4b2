/*
 * Turns an image source into an upright, opaque bitmap scaled down to about maxDim, and returns
 * null on any decode failure or out-of-memory error. decodeSampled calls open three times: for
 * bounds, for pixels and for EXIF. So open must yield a fresh stream from the start each time.
 * exifDegrees supplies the rotation.
 */
package io.mycompany.gradiometer.community

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.InputStream
import kotlin.math.max

/** Decode image bytes to a bitmap, downsampled so the longest side ≤ [maxDim]. */
fun decodeSampled(open: () -> InputStream?, maxDim: Int): Bitmap? { return try {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    // Doubles the power-of-two sample until the longest side fits. For example, 4000×3000 with
    // maxDim 1024 gives 4000, then 2000, then 1000, so sample = 4.
    while (max(bounds.outWidth, bounds.outHeight) / sample > maxDim) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    val raw = open()?.use { BitmapFactory.decodeStream(it, null, opts) } ?: return null
    // Apply EXIF rotation so the bitmap is upright.
    val degrees = open()?.use { exifDegrees(it) } ?: 0
    val rotated = if (degrees != 0) {
        val m = Matrix().apply { postRotate(degrees.toFloat()) }
        val r = Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, m, true)
        // createBitmap can return the source itself, so raw is recycled only when a new bitmap
        // came back.
        if (r !== raw) raw.recycle()
        r
    } else raw
    if (!rotated.hasAlpha()) rotated else {
        // Flatten any transparency onto white.
        val out = Bitmap.createBitmap(rotated.width, rotated.height, Bitmap.Config.ARGB_8888)
        Canvas(out).apply { drawColor(android.graphics.Color.WHITE); drawBitmap(rotated, 0f, 0f, null) }
        rotated.recycle()
        out
    }
} catch (_: Exception) { null } catch (_: OutOfMemoryError) { null } }

/** Rotation in degrees implied by the EXIF orientation tag, or 0. */
private fun exifDegrees(stream: InputStream): Int {
    // An unreadable EXIF block counts as no rotation, and mirrored orientations also fall to 0.
    val o = try { ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
            catch (_: Exception) { return 0 }
    return when (o) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}
