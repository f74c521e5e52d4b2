/*
 * Holds the survey map's view settings as Compose state, so that any write triggers recomposition.
 * The settings are orientation (turns and flips), label mode, target-only filter, displayed level,
 * 2D zoom and pan, and the 3D yaw, pitch and zoom. Save keeps only the six constructor values, so
 * zoom, pan and the 3D camera return to their defaults after a restore. reset() clears orientation
 * and camera but leaves labels, targetOnly and level unchanged.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.geometry.Offset

/** حالة تحكم خريطة العرض (تُحفظ كقائمة أعداد واحدة) */
class SurveyMapState(
    turns: Int = 0,
    flipH: Boolean = false,
    flipV: Boolean = false,
    labels: Int = 1,
    targetOnly: Boolean = false,
    level: Int = 50
) {
    var turns      by mutableStateOf(turns)
    var flipH      by mutableStateOf(flipH)
    var flipV      by mutableStateOf(flipV)
    var labels     by mutableStateOf(labels)
    var targetOnly by mutableStateOf(targetOnly)
    var level      by mutableStateOf(level)       // مستوى الإشارة المعروض
    // تكبير/إزاحة العرض (zoom=1 كاملة)
    var zoom  by mutableStateOf(1f)
    var pan   by mutableStateOf(Offset.Zero)
    // عرض ثلاثي الأبعاد
    var yaw    by mutableStateOf(35f)
    var pitch  by mutableStateOf(40f)
    var zoom3d by mutableStateOf(1f)
    fun reset() { turns = 0; flipH = false; flipV = false; zoom = 1f; pan = Offset.Zero;
        yaw = 35f; pitch = 40f; zoom3d = 1f }

    companion object {
        /**
         * Booleans are stored as 1/0 in a flat list, and restore reads them back by position, so
         * both lambdas must keep the same order. For example, flipH=true and level=70 with other
         * defaults saves as [0,1,0,1,0,70].
         */
        val Save: Saver<SurveyMapState, Any> = listSaver(
            save = {
                listOf(
                    it.turns,
                    if (it.flipH) 1 else 0,
                    if (it.flipV) 1 else 0,
                    it.labels,
                    if (it.targetOnly) 1 else 0,
                    it.level
                )
            },
            restore = {
                SurveyMapState(
                    turns      = it[0] as Int,
                    flipH      = (it[1] as Int) == 1,
                    flipV      = (it[2] as Int) == 1,
                    labels     = it[3] as Int,
                    targetOnly = (it[4] as Int) == 1,
                    level      = it[5] as Int
                )
            }
        )
    }
}
