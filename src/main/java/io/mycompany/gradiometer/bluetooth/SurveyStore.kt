/*
 * Stores survey grids as JSON files named survey_<kind>_<timestamp>.json and exports them to CSV.
 * save writes into saveDir, which tries the first removable external folder, then the first
 * external app folder, then filesDir/surveys. list scans every folder from allDirs, so surveys
 * saved to any of these folders still appear. list builds each SurveyMeta by fully loading its
 * file through load and drops files that fail to parse. Non-finite readings are written as JSON
 * null and read back as NaN.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

/**
 * حفظ واسترجاع القياسات (بصيغة JSON) داخل المجلد "surveys"
 * من مساحة تخزين التطبيق المخصّصة.
 */
object SurveyStore {

    // كل مجلدات «surveys»: مجلدات التخزين الخارجية للتطبيق + المجلد الداخلي، بلا تكرار.
    private fun allDirs(context: Context): List<File> =
        (context.getExternalFilesDirs("surveys").filterNotNull() + File(context.filesDir, "surveys")).toSet().toList()

    // القيم غير المنتهية (NaN/اللانهاية) تُحفظ null في JSON
    private fun toJson(list: List<FloatArray>): JSONArray {
        val a = JSONArray()
        for (row in list) {
            val r = JSONArray()
            for (v in row) r.put(if (abs(v) <= Float.MAX_VALUE) v.toString().toDouble() else JSONObject.NULL)
            a.put(r)
        }
        return a
    }
    private fun fromJson(a: JSONArray): List<FloatArray> {
        val out = ArrayList<FloatArray>(a.length())
        for (i in 0 until a.length()) {
            val r = a.getJSONArray(i)
            // Nulls come back as NaN, so infinities saved earlier also load as NaN; each row keeps
            // its own length.
            val fa = FloatArray(r.length()) { j -> if (r.isNull(j)) Float.NaN else r.getDouble(j).toFloat() }
            out.add(fa)
        }
        return out
    }

    /**
     * Non-finite values give an empty CSV field. Locale.US forces '.' as the decimal separator;
     * for example, 1.23456 is written as 1.2346.
     */
    private fun writeCsvNum(v: Float): String = if (abs(v) <= Float.MAX_VALUE) String.format(Locale.US, "%.4f", v) else ""

    /**
     * بطاقة الذاكرة (SD). نكشفها بـ isExternalStorageRemovable (قابلة
     * الإزالة): الذاكرة الداخلية لا تُحسَب بطاقةً، والمجلدات غير المتاحة تُتجاهل.
     */
    private fun sdDir(context: Context): File? = context.getExternalFilesDirs("surveys")
        .filterNotNull()
        .firstOrNull { d -> try { Environment.isExternalStorageRemovable(d) } catch (_: Exception) { false } }

    /**
     * مجلد الحفظ الافتراضي: بطاقة SD إن وُجدت، وإلا الذاكرة الداخلية.
     */
    fun saveDir(ctx: Context): File =
        (sdDir(ctx) ?: ctx.getExternalFilesDirs("surveys").filterNotNull().firstOrNull()
        ?: File(ctx.filesDir, "surveys")).apply { mkdirs() }

    /** وصف المخزن الحالي (بطاقة SD أو ذاكرة الجهاز). */
    fun storageLabel(ctx: Context): String = if (sdDir(ctx) != null) "بطاقة الذاكرة SD" else "ذاكرة الجهاز"

    /** يُصدّر القياس إلى ملف CSV. */
    fun writeCsv(out: OutputStream, s: SavedSurvey) {
        val w = out.writer(Charsets.UTF_8).buffered()
        w.write('\uFEFF'.code)  // BOM لترميز UTF-8
        w.write("line,point,x_m,y_m,s1,s2,diff_s1_minus_s2\n")
        // The points per line come from the first s1 row. Missing s2 cells become NaN, which
        // leaves their s2 and diff fields blank.
        val ppl = if (s.s1.isNotEmpty()) s.s1[0].size else 0
        for (l in s.s1.indices) {
            for (p in 0 until ppl) {
                val v1 = s.s1[l][p]
                val v2 = s.s2.getOrNull(l)?.getOrNull(p) ?: Float.NaN
                // max(1, ppl-1) avoids dividing by zero when a line has one point. With ppl=5 and
                // a 20 m line, p=2 gives frac=0.5 and x=10; y is spacing times the zero-based line
                // index, while the written line and point numbers are one-based.
                val frac = p.toFloat() / max(1, ppl - 1)
                val x = s.config.lineLengthM * frac
                val y = s.config.lineSpacingM * l
                w.write("${l + 1},${p + 1},${writeCsvNum(x)},${writeCsvNum(y)},${writeCsvNum(v1)},${writeCsvNum(v2)},${writeCsvNum(v1 - v2)}\n")
            }
        }
        // Only flushes; the stream is left open for the caller to close.
        w.flush()
    }

    fun list(ctx: Context, filterKind: String?): List<SurveyMeta> {
        // ملفات القياس فقط: survey_*.json
        val files = allDirs(ctx).flatMap {
            // listFiles returns null for a missing or unreadable folder, which is treated as no
            // files.
            it.listFiles { f: File -> f.name.startsWith("survey_") && f.name.endsWith(".json") }?.toList() ?: emptyList()
        }
        // A null filterKind keeps every kind; the results are ordered newest first by timeMs.
        return files.mapNotNull { load(it)?.meta }
            .filter { filterKind == null || it.kind == filterKind }
            .sortedByDescending { it.timeMs }
    }

    /**
     * Any exception (unreadable file, bad JSON, missing required key) gives null instead of being
     * thrown.
     */
    fun load(file: File): SavedSurvey? = try {
        val root = JSONObject(file.readText(Charsets.UTF_8))
        val c = root.getJSONObject("config")
        // zigzag defaults to true when absent; the other four config keys are required.
        val config = GridConfig(
            lines = c.getInt("lines"),
            pointsPerLine = c.getInt("pointsPerLine"),
            lineLengthM = c.getDouble("lineLengthM").toFloat(),
            lineSpacingM = c.getDouble("lineSpacingM").toFloat(),
            zigzag = c.optBoolean("zigzag", true)
        )
        val s1 = fromJson(root.getJSONArray("s1"))
        val s2 = fromJson(root.getJSONArray("s2"))
        // Missing name, kind or time fall back to the file name without extension, "gradiometer"
        // and the file's modification time. lines and points are counted from s1, not read from
        // config.
        val meta = SurveyMeta(
            file = file,
            name = root.optString("name", file.nameWithoutExtension),
            kind = root.optString("kind", "gradiometer"),
            timeMs = root.optLong("time", file.lastModified()),
            lines = s1.size, points = if (s1.isNotEmpty()) s1[0].size else 0,
        )
        SavedSurvey(meta, config, s1, s2)
    } catch (_: Exception) { null }

    fun save(ctx: Context, kind: String, name: String, cfg: GridConfig,
             s1: List<FloatArray>, s2: List<FloatArray>): File {
        // The same timestamp is used for the JSON "time" field and the file-name stamp.
        val ts = System.currentTimeMillis()
        val root = JSONObject().apply {
            put("v", 1); put("kind", kind); put("name", name); put("time", ts)
            put("config", JSONObject().apply {
                put("lines", cfg.lines); put("pointsPerLine", cfg.pointsPerLine)
                // The same float-to-decimal conversion as toJson, so lengths like 0.5f round-trip
                // exactly.
                put("lineLengthM", cfg.lineLengthM.toString().toDouble()); put("lineSpacingM", cfg.lineSpacingM.toString().toDouble())
                put("zigzag", cfg.zigzag)
            })
            put("s1", toJson(s1)); put("s2", toJson(s2))
        }
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(ts))
        val f = File(saveDir(ctx), "survey_${kind}_$stamp.json")
        f.writeText(root.toString(), Charsets.UTF_8)
        return f
    }

    /** يحفظ القياس في ملف/مسار محدد، وينشئ مجلده الأب عند الحاجة. */
    fun saveAs(file: File, kind: String, name: String, cfg: GridConfig,
               s1: List<FloatArray>, s2: List<FloatArray>) {
        // Builds the same JSON as save, but writes to the given path and returns nothing.
        val ts = System.currentTimeMillis()
        val root = JSONObject().apply {
            put("v", 1); put("kind", kind); put("name", name); put("time", ts)
            put("config", JSONObject().apply {
                put("lines", cfg.lines); put("pointsPerLine", cfg.pointsPerLine)
                put("lineLengthM", cfg.lineLengthM.toString().toDouble()); put("lineSpacingM", cfg.lineSpacingM.toString().toDouble())
                put("zigzag", cfg.zigzag)
            })
            put("s1", toJson(s1)); put("s2", toJson(s2))
        }
        // A bare relative name has no parent, so no folder is created.
        file.parentFile?.mkdirs()
        file.writeText(root.toString(), Charsets.UTF_8)
    }
}
