package io.mycompany.gradiometer.bluetooth

import java.io.File

/** معلومات قياس محفوظ */
class SurveyMeta(val file: File, val name: String, val kind: String, val timeMs: Long,
                 val lines: Int, val points: Int)
