package io.mycompany.gradiometer.community

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Runs the loader and converts its bitmap to an ImageBitmap; null when nothing was loaded. */
internal suspend fun loadedBitmap(load: () -> Bitmap?): ImageBitmap? = load.invoke()?.asImageBitmap()
