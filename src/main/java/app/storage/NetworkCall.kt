/*
 * Runs one of several storage and network operations chosen by kind, reading value and argument as
 * whatever types that branch expects. Kind 0 decides whether a migration still has keys to copy.
 * Kind 1 swaps a new launched job into a shared slot. Kind 2 posts a JSON body and returns the
 * status and response text. Kind 3 runs a blocking lambda that can be interrupted, and any other
 * kind compares two states.
 */
package app.storage

import androidx.datastore.preferences.core.Preferences
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import jobs.JobSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import org.json.JSONObject
import app.flow.ComposeSuspendLambda
import util.Strings
import x1.c_2
import x1.r0_2

class NetworkCall(
    private val kind: Int,
    private val value: Any?,
    private val argument: Any?,
) {
    /**
     * The casts fail with ClassCastException if value or argument does not match the type the
     * chosen kind expects.
     */
    suspend fun call(): Any? = when (kind) {
        // true when every key is requested or some requested key is not yet stored
        0    -> (value as Preferences).asMap().keys.map { k -> k.name }.let { names -> (argument as Set<*>).let { keys -> keys === MigrationKeys.ALL || keys.any { k -> !names.contains(k as String) } } }

        // stores the launched job only if no other job was stored meanwhile
        1    -> (argument as JobSlot).let { slot ->
                    val previous = slot.job.getAndSet(null)
                    // The job taken out of the slot is handed to the new coroutine's block.
                    val started = (value as CoroutineScope).launch(block = ComposeSuspendLambda(previous, slot, null, 10))
                    // If another job filled the slot first, the loop stops and false is returned.
                    // It retries only while the slot is still empty.
                    var stored = slot.job.compareAndSet(null, started)
                    while (!stored && slot.job.get() == null) {
                        stored = slot.job.compareAndSet(null, started)
                    }
                    stored
                }

        // The path in value is joined onto the fixed backend base to form the request URL.
        2    -> (URL("${Strings.concat("https://backend.example", value as String)}").openConnection() as HttpURLConnection)
                .run {
                    try {
                        requestMethod  = "POST"
                        connectTimeout = 30_000
                        readTimeout    = 60_000
                        doOutput       = true
                        setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        outputStream.use { it.write((argument as JSONObject).toString().toByteArray(Charsets.UTF_8)) }
                        // Reading responseCode sends the request and waits for the reply.
                        val code = responseCode
                        // A 2xx code reads the normal stream; any other code reads errorStream.
                        // That stream can be null, which gives an empty body.
                        val body = (if (code in 200..299) inputStream else errorStream)
                            ?.let { stream -> BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8 * 1024).use { it.readText() } }
                            ?: ""
                        // For example, a 404 reply yields Pair(404, error text).
                        Pair(code, body)
                    } finally { disconnect() }
                }

        // Runs on the scope's context so that cancelling the coroutine interrupts the thread
        // blocked inside the lambda.
        3    -> runInterruptible((value as CoroutineScope).coroutineContext) { (argument as () -> Any?)() }

        else -> (value as r0_2?).let { state -> (state is c_2 && state.a <= (argument as r0_2).a) }
    }
}
