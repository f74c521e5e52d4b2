/*
 * Connects to a device over classic RFCOMM or BLE GATT, turns each incoming text line into an
 * event, a numeric reading or nothing, and publishes connection state, readings and events as
 * flows. connect and connectBle both call disconnect first, so only one link is active at a time,
 * and each reports progress through state. The SPP path reads lines on a coroutine in the IO
 * scope, while the BLE path receives lines through the transport's callback. Both paths end in
 * emitIncomingLine, which applies the companion parsers. release must be called last, because it
 * cancels the scope that every background job uses.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.mycompany.gradiometer.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * إدارة اتصال Bluetooth الكلاسيكي (SPP) و BLE، وتحليل الأسطر الواردة
 * إلى قراءات وأحداث.
 */
class BluetoothService(context: Context) {

    internal val appContext = context.applicationContext
    /**
     * Null when the system has no Bluetooth manager or adapter; every use goes through a safe
     * call, so such a device simply sees empty lists, false or failures.
     */
    private val adapter: BluetoothAdapter? =
        (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * SupervisorJob keeps a failed read or scan coroutine from cancelling its siblings or the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var readJob: Job? = null
    private var socket: BluetoothSocket? = null
    private var output: OutputStream? = null

    private val _state = MutableStateFlow<BtState>(BtState.Disconnected)
    val state: StateFlow<BtState> = _state.asStateFlow()

    /**
     * With DROP_OLDEST, tryEmit never fails, so the reader never blocks; a collector that
     * subscribes late first receives up to the 512 most recent readings.
     */
    private val _readings = MutableSharedFlow<GradiometerReading>(
        replay = 512, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val readings: SharedFlow<GradiometerReading> = _readings.asSharedFlow()

    // أحداث واردة من الجهاز مثل `SCAN`؛ لا تُمرَّر إلى محلّل القراءات.
    private val _events = MutableSharedFlow<String>(
        replay = 16, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<String> = _events.asSharedFlow()

    /** أجهزة مقترنة مسبقاً. */
    @SuppressLint("MissingPermission")
    fun getPairedDevices(): List<BluetoothDevice> {
        // Returns an empty list rather than throwing when the connect permission is missing.
        if (!hasPermission()) return emptyList()
        return adapter?.bondedDevices?.toList() ?: emptyList()
    }

    /** البحث عن جهاز مقترن يحوي اسمه نمطاً معيّناً. */
    @SuppressLint("MissingPermission")
    fun findPairedByName(namePart: String): BluetoothDevice? =
        getPairedDevices().firstOrNull { d ->
            d.name?.contains(namePart, ignoreCase = true) == true
        }

    /** اتصال SPP عبر RFCOMM، مع الرجوع إلى الاتصال غير الآمن عند الفشل. */
    @SuppressLint("MissingPermission")
    suspend fun connect(device: BluetoothDevice): Result<Unit> = withContext(Dispatchers.IO) {
        if (!hasPermission()) {
            _state.value = BtState.Error("إذن BLUETOOTH_CONNECT غير ممنوح")
            return@withContext Result.failure(SecurityException("No BT permission"))
        }
        // Tearing down first guarantees that a previous SPP read loop or BLE transport cannot keep
        // emitting lines into the shared flows.
        disconnect()
        _state.value = BtState.Connecting
        try {
            // Discovery is cancelled before connecting; the secure socket is tried first and the
            // insecure one only after an IOException.
            adapter?.cancelDiscovery()
            var s = device.createRfcommSocketToServiceRecord(SPP_UUID)
            try {
                s.connect()
            } catch (e: IOException) {
                try { s.close() } catch (_: IOException) {}
                s = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID)
                // Held in the field, so that closeQuietly() closes it if this connect fails too.
                socket = s
                s.connect()
            }
            socket = s
            output = s.outputStream
            // The name is used when available; otherwise the hardware address is shown, so the
            // label is never null.
            _state.value = BtState.Connected(device.name ?: device.address)
            startReading(s)
            Result.success(Unit)
        } catch (e: IOException) {
            // Any IOException from either attempt lands here; closeQuietly clears the socket held
            // in the field, so output stays null and send reports that no link exists.
            closeQuietly()
            _state.value = BtState.Error(e.message ?: "فشل الاتصال")
            Result.failure(e)
        }
    }

    private var bleTransport: BleGattTransport? = null

    @SuppressLint("MissingPermission")
    suspend fun connectBle(
        address: String,
        serviceUuidText: String,
        readCharacteristicUuidText: String,
        writeCharacteristicUuidText: String
    ): Result<Unit> {
        // BLE needs both the connect check and the scan check; below Android S the scan check is
        // the fine-location permission.
        if (!hasPermission() || !hasScanPermission()) {
            _state.value = BtState.Error("أذونات Bluetooth غير مكتملة")
            return Result.failure(SecurityException("Bluetooth permissions are missing"))
        }
        disconnect()
        _state.value = BtState.Connecting
        val transport = BleGattTransport(
            appContext,
            onLine = { emitIncomingLine(it) }
        )
        // This only turns a live link into an error; a close during or after a failed connect
        // leaves the state that connectBle sets.
        transport.onClosed = {
            if (_state.value is BtState.Connected) {
                _state.value = BtState.Error("انقطع اتصال BLE")
            }
        }
        bleTransport = transport
        val result = transport.connect(address, serviceUuidText, readCharacteristicUuidText, writeCharacteristicUuidText)
        if (result.isSuccess) _state.value = BtState.Connected(address)
        // On failure the transport is closed and dropped, so a later send falls back to SPP or
        // reports that no link exists.
        result.exceptionOrNull()?.let { error ->
            transport.close()
            bleTransport = null
            _state.value = BtState.Error(error.message ?: "فشل اتصال BLE")
        }
        return result
    }

    fun disconnect() {
        readJob?.cancel(); readJob = null
        closeQuietly()
        bleTransport?.close(); bleTransport = null
        // An existing error message is kept visible after teardown instead of being overwritten
        // with Disconnected.
        if (_state.value !is BtState.Error) _state.value = BtState.Disconnected
    }

    /** إرسال أوامر نصية عبر BLE أو SPP. */
    suspend fun send(command: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // While SPP is connected, a transport left by a BLE scan is not the link.
            bleTransport?.takeIf { output == null }?.let {
                if (!it.send(command)) throw IOException("تعذرت الكتابة إلى BLE characteristic")
                return@withContext Result.success(Unit)
            }
            val os = output
            if (os != null) {
                // The text is sent as UTF-8 exactly as given; no line terminator is appended, so
                // callers include one if the device needs it.
                os.write(command.toByteArray(Charsets.UTF_8))
                os.flush()
                Result.success(Unit)
            } else Result.failure(IOException("غير متصل"))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    @SuppressLint("MissingPermission")
    fun scanBle(onDevice: (BluetoothDevice) -> Unit) {
        // Returns silently without scanning if a permission is missing or the adapter is off, so
        // the caller gets no devices and no error.
        if (!hasPermission() || !hasScanPermission() || !isBluetoothOn()) return
        // A transport created here for scanning stays in bleTransport until disconnect, which is
        // why send checks whether an SPP output exists first.
        if (bleTransport == null) {
            bleTransport = BleGattTransport(appContext, onLine = { emitIncomingLine(it) })
        }
        bleTransport?.startScan(onDevice)
        // إيقاف آلي للمسح بعد 12 ثانية
        bleScanJob?.cancel()
        bleScanJob = scope.launch {
            delay(12_000)
            bleTransport?.stopScan()
        }
    }

    private var bleScanJob: Job? = null

    fun stopBleScan() {
        bleScanJob?.cancel(); bleScanJob = null
        bleTransport?.stopScan()
    }

    /**
     * Permissions requested at runtime only exist from Android S onward, so older versions count
     * as granted.
     */
    fun hasPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    fun hasScanPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED
        else
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    fun isBluetoothOn(): Boolean = adapter?.isEnabled == true

    private fun startReading(sock: BluetoothSocket) {
        readJob = scope.launch {
            try {
                // ISO-8859-1 maps every byte to exactly one character, so arbitrary device bytes
                // never cause a decoding error.
                val reader = BufferedReader(InputStreamReader(sock.inputStream, Charsets.ISO_8859_1))
                while (isActive) {
                    // A null from readLine means the remote side closed the stream; the loop ends
                    // and the finally block marks the link Disconnected.
                    val line = reader.readLine() ?: break
                    RawMonitor.addText("", line)
                    emitIncomingLine(line)
                }
            } catch (e: IOException) {
                // After disconnect cancels this job, closing the socket makes readLine throw;
                // isActive is then false, so that expected exception is not reported as an error.
                if (isActive) {
                    _state.value = BtState.Error(
                        appContext.getString(R.string.bluetooth_disconnect_error, e.message ?: "")
                    )
                }
            } finally {
                closeQuietly()
                // Only Connected is downgraded, so an Error set just above stays visible.
                if (_state.value is BtState.Connected) _state.value = BtState.Disconnected
            }
        }
    }

    private fun emitIncomingLine(line: String) {
        // سطر TYPE الوصفي يستهلكه RawMonitor ولا يمرّ إلى معالج القراءة.
        if (RawMonitor.consumeTypeLine(line)) return
        parseEvent(line)?.let {
            _events.tryEmit(it)
            return
        }
        parseLine(line)?.let {
            // Each reading carries the receive time in milliseconds, the parsed values and the
            // unmodified line; lines that parse to null are dropped.
            _readings.tryEmit(GradiometerReading(System.currentTimeMillis(), it, line))
        }
    }

    private fun closeQuietly() {
        try { output?.close() } catch (_: IOException) {}
        try { socket?.close() } catch (_: IOException) {}
        // The fields are cleared even when close throws, so later calls see no link.
        output = null; socket = null
    }

    /**
     * Coroutines launched on a cancelled scope are cancelled at once, so reading and scan timers
     * cannot start after this.
     */
    fun release() { disconnect(); scope.cancel() }

    companion object {
        /**
         * The service record UUID used for both the secure and the insecure RFCOMM socket.
         */
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /**
         * يحلّل سطراً وارداً إلى قيم عددية: الصيغة المعنونة أولاً، ثم الأعداد
         * غير المعنونة بعد حذف بادئة قصيرة اختيارية. يُرجع null إذا لم يوجد ما يُحلَّل.
         */
        fun parseLine(raw: String): DoubleArray? {
            val line = raw.trim()
            if (line.isEmpty()) return null

            parseLabelled(line)?.let { return it }

            // بادئة قصيرة تنتهي بـ ':' تُحذف قبل تحليل الأعداد.
            val compactPrefix = line.indexOf(':')
            // A prefix of at most three characters before the first colon is removed only if it
            // contains no separator; for example, "A:1,2,3" becomes "1,2,3" and parses to [1.0,
            // 2.0, 3.0].
            val valuesText = if (compactPrefix in 0..3 &&
                line.substring(0, compactPrefix).none { it == ',' || it == ';' || it == ' ' || it == '\t' || it == '|' }
            ) {
                line.substring(compactPrefix + 1).trim()
            } else {
                line
            }

            val unlabeled = valuesText.split(*charArrayOf(',', ';', ' ', '\t', '|'))
                .filter { it.isNotBlank() && !it.contains('=') }
                .mapNotNull { it.toDoubleOrNull() }
            // A line containing '=' never returns null: "x=5" fails the labelled parser because X
            // is not a known name, its token is filtered out, and an empty array is returned.
            if (unlabeled.isNotEmpty() || valuesText.contains('=')) {
                return unlabeled.toDoubleArray()
            }
            return null
        }

        /** تحويل عينة ADS الخام إلى فولت. */
        fun adsRawToVolts(raw: Double, vRefVolts: Double = 4.096): Double =
            raw * vRefVolts / 32768.0

        /**
         * يُرجع الحدث `SCAN` للأسطر التي تبدأ بـ SCAN أو BTN أو BUTTON، وإلا null.
         */
        fun parseEvent(raw: String): String? {
            // ROOT locale keeps the uppercase comparison independent of the device language.
            val message = raw.trim().uppercase(Locale.ROOT)
            return if (message.startsWith("SCAN") || message.startsWith("BTN") || message.startsWith("BUTTON")) "SCAN" else null
        }

        /**
         * يفك الصيغة المعنونة. يُرجع null إذا كان أي حقل غير معنون أو غير صالح،
         * ما يسمح لمحلّل الأعداد البسيط بمعالجة الأسطر العادية.
         */
        private fun parseLabelled(line: String): DoubleArray? {
            val fields = line.split(*charArrayOf(',', ';', ' ', '\t', '|')).filter { it.isNotBlank() }
            if (fields.isEmpty()) return null

            // Slots are ordered S1, S2, ROLL, PITCH; a name that appears twice keeps its last
            // value.
            val slots = arrayOfNulls<Double>(4)
            for (field in fields) {
                val separator = field.indexOfFirst { it == ':' || it == '=' }
                // A field with no name before ':' or '=' (separator at 0 or absent) rejects the
                // whole line.
                if (separator <= 0) return null
                val nameText = field.substring(0, separator).uppercase()
                val index = when (nameText) {
                    "S1" -> 0
                    "S2" -> 1
                    "ROLL" -> 2
                    "PITCH" -> 3
                    else -> return null
                }
                slots[index] = field.substring(separator + 1).toDoubleOrNull()
                    ?: return null
            }
            val values = ArrayList<Double>()
            // Only the leading run of filled slots is returned: "S1:1,ROLL:3" yields [1.0],
            // because the empty S2 slot stops the loop.
            for (i in 0 until 4) {
                values.add(slots[i] ?: break)
            }
            // Reached when S1 is missing, for example "ROLL:3" alone; parseLine then tries the
            // unlabelled path, which returns an empty array for "ROLL=3".
            if (values.isEmpty()) return null
            return values.toDoubleArray()
        }
    }
}
