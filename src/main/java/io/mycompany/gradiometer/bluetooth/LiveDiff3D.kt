/*
 * Shows the live S1 − S2 difference of recent readings as a card. Readings with both channels
 * among the last WINDOW form a series, which can be mean-centred. One ColorScale, symmetric around
 * zero, colours a tile for the newest value, a row of pseudo-3D bars for the whole series and a
 * marker bar. Bar heights follow the series peak, while the colour spread narrows with the
 * sensitivity slider. With fewer than two usable readings a fixed demo series is drawn instead.
 * fmt at the end is the number formatter AlraLinScreen uses too.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.language.Text
import io.mycompany.gradiometer.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

@Composable private fun OffsetHintText() = Text("طرح الإزاحة")

/**
 * The count of readings taken from the end of recent, and the length of the demo series.
 */
private const val WINDOW = 60

// Synthetic two-lobed signal shown while no live readings are available.
private val DemoSeries = List(WINDOW) { i ->
    val a = ((i - 26) / 6f).let { it * it }
    val b = ((i - 40) / 5f).pow(2)
    (150f * exp(-a) - 80f * exp(-b)).toFloat()
}

@Composable
fun DiffSignal3DCard(recent: List<GradiometerReading>, modifier: Modifier = Modifier) {
    // Saved on their own, apart from the grid screen's palette choice.
    var palette by rememberSaveable { mutableStateOf(Palette.Thermal) }
    var sensitivity by rememberSaveable { mutableFloatStateOf(1f) }
    var centered by rememberSaveable { mutableStateOf(true) }

    val live = remember(recent) {
        // takeLast runs before the filter, so readings without a second channel shorten the
        // series. Example: 60 readings of which 10 have one channel give 50 points.
        recent.takeLast(WINDOW).mapNotNull {
            val s1 = it.values.getOrNull(0)
            val s2 = it.values.getOrNull(1)
            if (s1 != null && s2 != null) (s1 - s2).toFloat() else null
        }
    }
    // Two points are needed. Below that the demo series is used, and a note under the title says
    // so.
    val hasLive = live.size >= 2
    val diffRaw = if (hasLive) live else DemoSeries
    // When centered, the mean is removed so the bars show deviation around zero.
    val diff = if (centered) diffRaw.let { series ->
        val anchor = series.average().toFloat()
        series.map { it - anchor }
    } else diffRaw

    // The series is never empty here, with at least two live points or 60 demo points, so maxOf
    // cannot throw.
    val peak = diff.maxOf { abs(it) }
    // A flat series, such as all zeros after centring, has peak 0. The floor keeps the colour
    // range and the bar scaling from dividing by zero.
    val safe = max(peak, 1e-3f)
    // Higher sensitivity narrows the colour range around zero. Example: peak 80 with sensitivity 4
    // gives ±20, so smaller differences reach the palette ends.
    val colorRange = safe / sensitivity
    val scale = ColorScale(-colorRange, colorRange, palette)
    // The newest point, used for the large tile and the marker.
    val current = diff.last()
    val currentColor = scale.color(current)

    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("الإشارة ثلاثية الأبعاد (S1 − S2)", style = MaterialTheme.typography.titleMedium)
            if (!hasLive) {
                Text(
                    text = "معاينة تجريبية للتدرج اللوني — تظهر القراءات الحقيقية عند الاتصال بالجهاز وإرسال قناتين.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(currentColor),
                contentAlignment = Alignment.Center,
            ) {
                // Positive values get a plus sign; negative values already carry a minus from the
                // format, and zero gets no sign. The text is black on light tile colours and white
                // on dark ones.
                Text(
                    text = (if (current > 0) "+" else "") + fmt(current, 1),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                    color = if (currentColor.luminance() > 0.5f) Color.Black else Color.White,
                )
            }
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(210.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)),
            ) {
                // Bars are scaled by safe, not colorRange, so their heights always fit the canvas
                // and only their colours follow sensitivity.
                drawDiffBars3D(diff, safe, scale)
            }
            SignalColorBar(scale, current)
            Text(text = "لوحة الألوان", style = MaterialTheme.typography.labelLarge)
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Palette.values().forEach { p ->
                    FilterChip(
                        selected = palette == p,
                        onClick = { palette = p },
                        label = { Text(p.label) },
                    )
                }
                // Toggles mean removal; it sits in the same row as the palette chips.
                FilterChip(
                    selected = centered,
                    onClick = { centered = !centered },
                    label = { Text("التحويل") },
                )
            }
            // Formatted with the sensitivity factor and the resulting colour half-range.
            Text(
                text = stringResource(
                    R.string.live_color_sensitivity,
                    sensitivity,
                    colorRange,
                ),
                style = MaterialTheme.typography.bodySmall,
            )
            // The lower end of 1 keeps colorRange at or below the actual peak.
            Slider(
                value = sensitivity,
                onValueChange = { sensitivity = it },
                valueRange = 1f..10f,
            )
        }
    }
}

@Composable
private fun SignalColorBar(scale: ColorScale, value: Float) {
    Column {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(6.dp)),
        ) {
            drawRect(brush = Brush.horizontalGradient(scale.palette.stops), size = size)
            // The denominator is 2 × colorRange, which is positive because safe ≥ 1e-3 and sensitivity ≥
            // 1. The clamp pins out-of-range values to the ends.
            val frac = ((value - scale.lo) / (scale.hi - scale.lo)).coerceIn(0f, 1f)
            // Example: lo −20, hi 20 and value 5 give frac 0.625, so the marker sits at 62.5% of
            // the width.
            val x = frac * size.width
            // A wide black stroke under a narrow white one keeps the marker visible on both light
            // and dark colours.
            drawLine(Color.Black, Offset(x, 0f), Offset(x, size.height), strokeWidth = 5f)
            drawLine(Color.White, Offset(x, 0f), Offset(x, size.height), strokeWidth = 2.5f)
        }
        // Scale labels always read low-to-high from left to right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = fmt(scale.lo, 0), fontSize = 11.sp, fontFamily = FontFamily.Monospace)
                // The middle label can be a fixed 0 because the scale is symmetric around zero.
                Text(text = "0", fontSize = 11.sp, fontFamily = FontFamily.Monospace)
                Text(text = fmt(scale.hi, 0), fontSize = 11.sp, fontFamily = FontFamily.Monospace)
            }
        }
    }
}

/**
 * Draws one bar per value from a zero line. Each bar has a front face, a darker right side and a
 * lighter top, shifted up and right to look 3D, and the newest bar is then outlined in white. peak
 * must be positive and series non-empty; the only caller ensures both.
 */
private fun DrawScope.drawDiffBars3D(series: List<Float>, peak: Float, scale: ColorScale) {
    val n = series.size
    // The oblique offset is 4% of the width to the right and 80% of that upward. Example: width
    // 400 gives depth 16, margin 12.8 and drawing width 384, and 60 values then get slots of 6.4
    // with bars 4.608 wide.
    val depth = size.width * 0.04f
    val margin = depth * 0.8f
    // The right-most depth pixels are kept free for the side face of the last bar.
    val areaW = size.width - depth
    val slot = areaW / n
    val barW = slot * 0.72f
    // The zero line sits midway down the height left below the top margin, and bars use at most
    // 92% of half that height.
    val midY = margin + (size.height - margin) / 2f
    val halfH = (size.height - margin) / 2f * 0.92f

    val axis = Color.Gray.copy(alpha = 0.6f)
    drawLine(axis, Offset(0f, midY), Offset(areaW, midY), strokeWidth = 1.5f)
    // The back zero line is the front one moved up by margin and right by depth.
    val backY = midY - margin
    drawLine(axis, Offset(depth, backY), Offset(size.width, backY), strokeWidth = 1.5f)

    fun quad(c: Color, p1: Offset, p2: Offset, p3: Offset, p4: Offset) {
        val path = androidx.compose.ui.graphics.Path()
        path.moveTo(p1.x, p1.y)
        path.lineTo(p2.x, p2.y)
        path.lineTo(p3.x, p3.y)
        path.lineTo(p4.x, p4.y)
        path.close()
        drawPath(path, c)
    }

    var lastLeft = 0f
    var lastTop = 0f
    var lastH = 0f
    // Bars are drawn left to right, so each front face is painted over the side face of the bar
    // before it.
    repeat(n) { i ->
        val value = series[i]
        val left = i * slot + (slot - barW) / 2f
        val right = left + barW
        // A value equal to peak reaches midY − halfH. Positive values rise above the zero line,
        // and negative ones hang below it.
        val yVal = midY - value / peak * halfH
        val top = min(yVal, midY)
        val bot = max(yVal, midY)
        val face = scale.color(value)
        val topColor = lerp(face, Color.White, 0.25f)
        val sideColor = lerp(face, Color.Black, 0.30f)
        // At least one pixel high, so a zero value still shows as a thin line.
        val faceH = max(bot - top, 1f)

        drawRect(face, Offset(left, top), Size(barW, faceH))
        quad(sideColor, Offset(right, top), Offset(right + depth, top - margin), Offset(right + depth, bot - margin), Offset(right, bot))
        quad(topColor, Offset(left, top), Offset(right, top), Offset(right + depth, top - margin), Offset(left + depth, top - margin))

        lastLeft = left
        lastTop = top
        lastH = faceH
    }
    // Uses the geometry kept from the last loop pass to outline the newest bar.
    drawRect(
        color = Color.White,
        topLeft = Offset(lastLeft, lastTop),
        size = Size(barW, lastH),
        style = androidx.compose.ui.graphics.drawscope.Stroke(width = 2.5f),
    )
}

/**
 * Locale.US keeps the decimal point a dot whatever the device locale. Example: fmt(3.14159f, 2)
 * gives 3.14.
 */
internal fun fmt(value: Float, digits: Int = 1): String = String.format(Locale.US, "%.${digits}f", value)
