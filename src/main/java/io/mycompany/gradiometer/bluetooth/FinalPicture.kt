package io.mycompany.gradiometer.bluetooth

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs

/**
 * الصورة النهائية للشبكة محفوظة في ملفٍ خاصٍّ لكل نوع:
 *  - تُكتب تلقائياً كلما تغيّرت بيانات الشبكة، وتُحذف إن خلت من البيانات،
 *  - تُحمَّل تلقائياً إن لم تكن في الشبكة بيانات بعد.
 */
object FinalPicture {

    /**
     * One file per kind, so different kinds never overwrite each other.
     */
    private fun file(context: Context, kind: String): File =
        File(context.applicationContext.filesDir, "final_picture_$kind.json")

    /** هل توجد أي قيمة حقيقية (ليست NaN ولا Infinity)؟ */
    internal fun hasData(samples: List<FloatArray>): Boolean =
        samples.any { row -> row.any { abs(it).isFinite() } }

    suspend fun keepSynced(context: Context, kind: String, model: AlraLinViewModel) {
        val f = file(context, kind)
        // تحميل الصورة المحفوظة إن لم تكن في الشبكة بيانات بعد.
        if (!hasData(model.ui.value.s1)) {
            val saved = withContext(Dispatchers.IO) {
                if (f.exists()) SurveyStore.load(f) else null
            }
            // Re-checked after the load because live readings may have filled the grid while the
            // file was being read; this keeps them from being overwritten.
            if (saved != null && hasData(saved.s1) && !hasData(model.ui.value.s1)) {
                // نمرّر S2 المحفوظ أيضاً.
                model.loadSaved(saved.config, saved.s1, saved.s2)
            }
        }
        // حفظ تلقائي عند كل تغيّر بيانات الشبكة.
        model.ui
            .map { Triple(it.s1, it.s2, it.config) }
            .distinctUntilChanged()
            .collect { (s1, s2, cfg) ->
                withContext(Dispatchers.IO) {
                    // Failures are swallowed so one bad write does not end collection and stop
                    // later saves.
                    try {
                        if (hasData(s1)) {
                            SurveyStore.saveAs(f, kind, "final_picture", cfg, s1, s2)
                        } else if (f.exists()) {
                            // A cleared grid removes the file, so the next start does not restore
                            // old data.
                            f.delete()   // مسحٌ صريح للصورة عند انعدام البيانات
                        }
                    } catch (_: Exception) {}
                }
            }
    }
}
