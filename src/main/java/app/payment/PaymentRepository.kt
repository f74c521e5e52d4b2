package app.payment

import android.content.Context
import billing.NotPaidState
import billing.PaymentSource
import billing.StatusResult
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The app's client of its payment backend: the backend makes the one-time invoice of this install
 * and tells whether it is paid. Its base URL is the setting `payment.backend.url` (the README says
 * how runs and tests point it at this machine).
 */
class PaymentRepository(context: Context) : PaymentSource {
    private val prefs = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE)

    /** The id the backend keeps this install's invoice under, made once and kept with the billing flags. */
    private val installId: String
        get() = prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).commit() }

    override suspend fun createPaymentInvoice(): String =
        JSONObject(post("/createInvoice")).getString("invoiceUrl")

    override suspend fun checkPaymentStatus(): StatusResult {
        val answer = JSONObject(post("/checkPayment"))
        return if (answer.optBoolean("paid")) StatusResult.Paid else NotPaidState(answer.optString("message"))
    }

    /** Posts `{"installId": …}` to the backend; a non-2xx answer throws with the backend's error text. */
    private suspend fun post(path: String): String {
        val (code, body) = postJson(path, JSONObject().put("installId", installId))
        if (code !in 200..299) throw IOException(runCatching { JSONObject(body).getString("error") }.getOrDefault("HTTP $code"))
        return body
    }

    /** POST of a JSON body; returns the status code and the body (the error body for a non-2xx answer). */
    private suspend fun postJson(path: String, json: JSONObject): Pair<Int, String> = withContext(Dispatchers.IO) {
        (URL(System.getProperty("payment.backend.url", "https://backend.example") + path).openConnection() as HttpURLConnection)
            .run {
                try {
                    requestMethod  = "POST"
                    // Waits up to 30 s to connect and 60 s per read.
                    connectTimeout = 30_000
                    readTimeout    = 60_000
                    doOutput       = true
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                    val code = responseCode
                    val body = (if (code in 200..299) inputStream else errorStream)
                        ?.let { stream -> BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8 * 1024).use { it.readText() } }
                        ?: ""
                    Pair(code, body)
                } finally { disconnect() }
            }
    }
}
