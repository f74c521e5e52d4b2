/*
 * Gives the storage that target names. Index 0 yields the data store file
 * datastore/<name>.preferences_pb under the app's files directory. Any other index yields private
 * shared preferences named by target.
 */
package app.storage

import android.content.Context
import java.io.File

class PreferenceSource(
    @JvmField val context: Context,
    @JvmField val target: Any,
    @JvmField val idx: Int
) : () -> Any {

    override operator fun invoke(): Any {
        if (idx == 0) {
            val fileName = "${(target as DataStoreName).name}.preferences_pb"
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        } else {
            return context.getSharedPreferences(target as String, Context.MODE_PRIVATE)
        }
    }
}
