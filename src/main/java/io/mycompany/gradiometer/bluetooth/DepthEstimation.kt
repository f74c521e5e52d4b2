/*
 * Estimates target depth from a field analysis by cutting profiles through the peak cell: always
 * along the line, and across lines when the matrix has at least five rows. Each profile may yield
 * a half-width and a maximum-slope distance. estimateDepth averages these distances, subtracts the
 * sensor height, and collects warnings along the way. The composable functions turn parts and
 * warnings into localized strings.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.mycompany.gradiometer.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Chooses the string by method and fills in the profile's label.
 */
@Composable
fun depthPartLabel(part: DepthPart): String = when (part.method) {
    DepthMethod.HalfWidth -> stringResource(
        R.string.depth_part_half_width,
        depthProfileLabel(part.profile)
    )
    DepthMethod.MaxSlope -> stringResource(
        R.string.depth_part_max_slope,
        depthProfileLabel(part.profile)
    )
}

@Composable
fun depthProfileLabel(profile: DepthProfile): String = when (profile) {
    DepthProfile.AlongLine -> stringResource(R.string.depth_profile_along)
    DepthProfile.AcrossLines -> stringResource(R.string.depth_profile_across)
}

/**
 * The three kinds that use profile!! are only created in profileEstimates, and it always passes a
 * profile.
 */
@Composable
fun depthWarningText(warning: DepthWarning): String = when (warning.kind) {
    DepthWarningKind.TooSmall -> stringResource(R.string.depth_warning_too_small)
    DepthWarningKind.Incomplete -> stringResource(R.string.depth_warning_incomplete)
    DepthWarningKind.HalfPeakNotReached -> stringResource(
        R.string.depth_warning_half_peak,
        depthProfileLabel(warning.profile!!)
    )
    DepthWarningKind.HalfWidthOneSide -> stringResource(
        R.string.depth_warning_half_width_one_side,
        depthProfileLabel(warning.profile!!)
    )
    DepthWarningKind.PeakTooNarrow -> stringResource(
        R.string.depth_warning_peak_narrow,
        depthProfileLabel(warning.profile!!)
    )
    DepthWarningKind.PeakAtEdge -> stringResource(R.string.depth_warning_edge)
    DepthWarningKind.LargeSpread -> stringResource(R.string.depth_warning_spread)
    DepthWarningKind.NonPositiveDepth -> stringResource(R.string.depth_warning_nonpositive)
}

/**
 * Returns an estimate whose distance fields are NaN when the matrix is too small or no profile
 * yields a part. Otherwise, depth is the mean part distance minus heightM.
 */
fun estimateDepth(
    a: FieldAnalysis,
    cfg: GridConfig,
    source: FieldSource,
    shape: SourceShape,
    heightM: Float,
): DepthEstimate {
    val rows = a.matrix.size
    val cols = if (rows > 0) a.matrix[0].size else 0
    // Falloff exponent: gradient 4, otherwise 3, minus 1 for a linear shape. For example, a
    // gradient source with a linear shape gives 3.
    val baseExponent = if (source == FieldSource.Gradient) 4f else 3f
    val exponent = baseExponent - if (shape == SourceShape.Linear) 1f else 0f
    val parts = mutableListOf<DepthPart>()
    val warnings = mutableListOf<DepthWarning>()
    if (rows == 0 || cols < 3) {
        return estimateDepthFailed(exponent, parts, warnings, DepthWarning(DepthWarningKind.TooSmall))
    }
    // Flips the sign so the peak deviation is positive. With peak 40 and ref 50, sign is -1, and
    // the peak profile value is 10.
    val sign = if (a.peakValue - a.ref >= 0f) 1f else -1f
    // Column spacing in metres. For example, 10 m over 11 columns gives 1 m per step.
    val lineStepM = cfg.lineLengthM / (cols - 1).coerceAtLeast(1)
    val alongProfile = FloatArray(cols) { col ->
        sign * (a.matrix[a.peakRow][col] - a.ref)
    }
    profileEstimates(DepthProfile.AlongLine, alongProfile, a.peakCol, lineStepM, exponent, parts, warnings)
    if (rows >= 5) {
        val acrossProfile = FloatArray(rows) { row ->
            sign * (a.matrix[row][a.peakCol] - a.ref)
        }
        profileEstimates(
            DepthProfile.AcrossLines, acrossProfile, a.peakRow, cfg.lineSpacingM,
            exponent, parts, warnings
        )
    }
    if (a.peakCol == 0 || a.peakCol == cols - 1 || a.peakRow == 0 || a.peakRow == rows - 1) {
        warnings += DepthWarning(DepthWarningKind.PeakAtEdge)
    }
    if (parts.isEmpty()) {
        return estimateDepthFailed(exponent, parts, warnings, DepthWarning(DepthWarningKind.Incomplete))
    }
    val distances = parts.map { it.distanceM }
    val distanceM = distances.average().toFloat()
    val minDistanceM = distances.minOrNull() ?: distanceM
    val maxDistanceM = distances.maxOrNull() ?: distanceM
    // Example: distances 1 and 2 give a mean of 1.5. The spread 1 exceeds 0.9, so LargeSpread is
    // added.
    if (maxDistanceM - minDistanceM > 0.6f * distanceM) {
        warnings += DepthWarning(DepthWarningKind.LargeSpread)
    }
    val depthM = distanceM - heightM
    if (depthM <= 0f) warnings += DepthWarning(DepthWarningKind.NonPositiveDepth)
    return DepthEstimate(
        distanceM,
        depthM,
        minDistanceM - heightM,
        maxDistanceM - heightM,
        exponent,
        parts,
        warnings
    )
}

/**
 * Keeps any parts gathered so far. The extra warning is appended through List plus, which builds a
 * new list.
 */
private fun estimateDepthFailed(
    exponent: Float,
    parts: MutableList<DepthPart>,
    warnings: MutableList<DepthWarning>,
    warning: DepthWarning,
): DepthEstimate =
    DepthEstimate(Float.NaN, Float.NaN, Float.NaN, Float.NaN, exponent, parts, warnings + warning)

/** Replaces non-finite values by linear interpolation between the nearest finite ones; null if none is finite. */
private fun fillGaps(profile: FloatArray): FloatArray? {
    val result = profile.copyOf()
    // The test is false for NaN and both infinities, so only finite indices are kept.
    val valid = result.indices.filter { abs(result[it]) <= Float.MAX_VALUE }
    if (valid.isEmpty()) return null
    for (index in result.indices) {
        if (abs(result[index]) <= Float.MAX_VALUE) continue
        val before = valid.lastOrNull { it < index }
        val after = valid.firstOrNull { it > index }
        // Example: finite 4 at index 2 and 10 at index 5 give index 3 the value 4 + 6·1/3 = 6.
        // Leading gaps copy the first finite value, and trailing gaps copy the last.
        result[index] = when {
            before != null && after != null -> result[before] + (result[after] - result[before]) *
                (index - before) / (after - before)
            before != null -> result[before]
            else -> result[after ?: 0]
        }
    }
    return result
}

/** Adds half-width and maximum-slope distance estimates for one profile through the peak. */
private fun profileEstimates(
    profile: DepthProfile,
    values: FloatArray,
    peakIndex: Int,
    stepM: Float,
    exponent: Float,
    parts: MutableList<DepthPart>,
    warnings: MutableList<DepthWarning>,
) {
    val profileValues = fillGaps(values) ?: return
    if (stepM <= 0f || peakIndex !in profileValues.indices) return
    val peakValue = profileValues[peakIndex]
    // The negated comparison also rejects NaN.
    if (!(peakValue > 0f)) return
    val expo = exponent.toDouble()

    val halfValue = peakValue / 2f
    var leftTransition = Float.NaN
    // Finds the fractional index where the profile first falls to half the peak. The neighbour at
    // index+1 is always above half, so the denominator is positive. Example: 2 at index, 6 at
    // index+1 and half 5 give index + 0.75.
    for (index in peakIndex - 1 downTo 0) {
        if (profileValues[index] <= halfValue) {
            leftTransition = index +
                (halfValue - profileValues[index]) / (profileValues[index + 1] - profileValues[index])
            break
        }
    }
    var rightTransition = Float.NaN
    for (index in peakIndex + 1 until profileValues.size) {
        if (profileValues[index] <= halfValue) {
            rightTransition = index - 1 +
                (profileValues[index - 1] - halfValue) / (profileValues[index - 1] - profileValues[index])
            break
        }
    }
    // Measured in steps. With both crossings it is half the full width; with one crossing it is
    // the distance from the peak.
    val halfPeakDistance = when {
        !leftTransition.isNaN() && !rightTransition.isNaN() -> (rightTransition - leftTransition) / 2f
        !leftTransition.isNaN() -> peakIndex - leftTransition
        !rightTransition.isNaN() -> rightTransition - peakIndex
        else -> null
    }
    if (halfPeakDistance == null) warnings += DepthWarning(DepthWarningKind.HalfPeakNotReached, profile)
    else {
        if (leftTransition.isNaN() || rightTransition.isNaN()) {
            warnings += DepthWarning(DepthWarningKind.HalfWidthOneSide, profile)
        }
        val halfWidthM = halfPeakDistance * stepM
        // Half-widths under 0.75 of a step count as too narrow to trust.
        if (halfWidthM >= 0.75f * stepM) {
            // Solves (1 + (x/h)²)^(-n/2) = 1/2 for h. With n = 3 the coefficient is about 0.766,
            // so h ≈ halfWidth / 0.766.
            val coefficient = sqrt(2.0.pow(2.0 / expo) - 1.0).toFloat()
            parts += DepthPart(DepthMethod.HalfWidth, profile, halfWidthM / coefficient)
        } else {
            warnings += DepthWarning(DepthWarningKind.PeakTooNarrow, profile)
        }
    }

    // Widens a span over contiguous positive values around the peak. Slopes need at least three
    // points in it.
    var left = peakIndex
    while (left > 0 && profileValues[left - 1] > 0f) left--
    var right = peakIndex
    while (right < profileValues.size - 1 && profileValues[right + 1] > 0f) right++
    if (right - left < 2) return
    // Three-point moving average. The ends reuse their own value as the missing neighbour.
    val smoothed = FloatArray(profileValues.size) { index ->
        val previous = profileValues[(index - 1).coerceAtLeast(0)]
        val next = profileValues[(index + 1).coerceAtMost(profileValues.size - 1)]
        (previous + profileValues[index] + next) / 3f
    }
    var maxSlope = 0f
    // Largest absolute slope per metre between neighbours inside the positive span.
    for (index in left until right) {
        maxSlope = max(maxSlope, abs(smoothed[index + 1] - smoothed[index]) / stepM)
    }
    val peakValueSmoothed = smoothed[peakIndex]
    if (!(maxSlope > 0f && peakValueSmoothed > 0f)) return
    // Slope-method factor. With n = 3, beta ≈ 0.5 · 1.25^-2.5 ≈ 0.286, so distance ≈ 0.859 · peak
    // / maxSlope.
    val beta = (1.0 + expo).pow(-0.5) * ((expo + 2.0) / (1.0 + expo)).pow(-(expo + 2.0) / 2.0)
    parts += DepthPart(
        DepthMethod.MaxSlope, profile,
        (beta * expo * peakValueSmoothed / maxSlope).toFloat()
    )
}
