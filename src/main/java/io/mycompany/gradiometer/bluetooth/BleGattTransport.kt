/*
 * Connects to a Bluetooth Low Energy device over GATT, chooses one characteristic to receive text
 * from and one to write to, and turns incoming bytes into text lines passed to onLine. connect
 * parses the UUIDs and the device address, closes any earlier link, then follows the callback
 * chain: connection, an MTU request, a single service discovery, characteristic selection, and a
 * queue that enables notifications one descriptor at a time. Notifications and reads go through
 * consume, which splits bytes into lines per characteristic. handleLine may then merge the latest
 * line of several characteristics into one comma-separated line. send writes text to the chosen
 * characteristic, and in Conrad mode a repeating poll calls it; close stops scanning and polling,
 * drops the link and resets the shared state.
 */
package io.mycompany.gradiometer.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// أولوية الخدمات (منخفض = أولوية أعلى): القائمة الكاملة في BleGattTransportKt.java
import io.mycompany.gradiometer.bluetooth.BleGattTransportKt.KNOWN_UART_SERVICES

/**
 * Holds one GATT link at a time; onClosed fires when the link fails or drops after connect has
 * already returned its result.
 */
class BleGattTransport(
    private val context: Context,
    private val onLine: (String) -> Unit
) {
    /**
     * Null when the system has no BluetoothManager; connect then fails with the invalid-address
     * error and startScan does nothing.
     */
    private val adapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * Set by connect and cleared by close; send returns false while this or characteristic is
     * null.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * The characteristic chosen for writing, not for reading.
     */
    private var characteristic: BluetoothGattCharacteristic? = null
    private var scanCallback: ScanCallback? = null
    var onClosed: (() -> Unit)? = null

    /**
     * Partial line for each characteristic, filled by consume until a CR or LF arrives.
     */
    private val buffers = HashMap<UUID, StringBuilder>()
    /**
     * Latest line, with its label removed, for each notifying characteristic; handleLine builds
     * the merged line from these.
     */
    private val lastLines = HashMap<UUID, String>()
    /**
     * Subscription order of the notifying characteristics; a size above one switches handleLine to
     * merging.
     */
    private var notifyOrder: List<UUID> = emptyList()
    private var discovering = false
    /**
     * Android GATT accepts only one outstanding operation, so each descriptor here is written only
     * after the previous onDescriptorWrite.
     */
    private val descriptorQueue = ArrayDeque<BluetoothGattDescriptor>()

    // وضع Conrad: يرسل التطبيق الحرف S دوريًا كل 150ms لطلب القراءة
    private var conradMode = false
    /**
     * Posts to the main looper, the thread connect runs its setup on.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    private val pollRunnable = object : Runnable {
        override fun run() {
            // Reschedules itself every 150 ms; clearing conradMode or gatt ends the chain on the
            // next run, and close also removes the pending post.
            if (conradMode && gatt != null) {
                send("S")
                pollHandler.postDelayed(this, 150)
            }
        }
    }

    /**
     * Returns a failure without touching the current link when a UUID or the address does not
     * parse; otherwise it closes the current link and suspends until discovery completes or the
     * connection fails.
     */
    @SuppressLint("MissingPermission")
    suspend fun connect(
        address: String,
        serviceUuidText: String,
        readCharacteristicUuidText: String,
        writeCharacteristicUuidText: String
    ): Result<Unit> = withContext(Dispatchers.Main) {
        val serviceUuid = runCatching { UUID.fromString(serviceUuidText.trim()) }.getOrNull()
            ?: return@withContext Result.failure(IllegalArgumentException("Service UUID غير صالح"))
        val readCharacteristicUuid = runCatching { UUID.fromString(readCharacteristicUuidText.trim()) }.getOrNull()
            ?: return@withContext Result.failure(IllegalArgumentException("Read Characteristic UUID غير صالح"))
        val writeCharacteristicUuid = runCatching { UUID.fromString(writeCharacteristicUuidText.trim()) }.getOrNull()
            ?: return@withContext Result.failure(IllegalArgumentException("Write Characteristic UUID غير صالح"))
        val device = runCatching { adapter?.getRemoteDevice(address) }.getOrNull()
            ?: return@withContext Result.failure(IllegalArgumentException("عنوان Bluetooth غير صالح"))

        // Closing first releases the old gatt and resets discovering, so the earlier link's flag
        // cannot block discovery on the new one.
        close()
        // The continuation resumes at most once; callbacks that arrive later check isActive and
        // report through onClosed instead.
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            val callback = object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                    // A non-success status ends this link: before connect returns it fails the
                    // result, afterwards it invokes onClosed, and in both cases the BluetoothGatt
                    // is closed.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        if (continuation.isActive) continuation.resume(Result.failure(IllegalStateException("BLE connection status=$status")))
                        else onClosed?.invoke()
                        g.close()
                        return
                    }
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            // When the MTU request is accepted, both onMtuChanged and a 2 s timer
                            // can trigger discovery; the discovering flag turns whichever comes
                            // second into a no-op.
                            if (g.requestMtu(247)) {
                                // مهلة احتياط: إن لم يصل onMtuChanged يبدأ الاكتشاف بعد 2s
                                Handler(Looper.getMainLooper()).postDelayed({ startDiscovery(g) }, 2000)
                            } else {
                                startDiscovery(g)
                            }
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            if (continuation.isActive) continuation.resume(Result.failure(IllegalStateException("BLE disconnected")))
                            else onClosed?.invoke()
                        }
                    }
                }

                // Discovery starts whatever the MTU status is.
                override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
                    startDiscovery(g)
                }

                override fun onDescriptorWrite(
                    g: BluetoothGatt,
                    descriptor: BluetoothGattDescriptor,
                    status: Int
                ) {
                    // تشخيص: هل فعّلنا الإشعارات على هذه الخاصية فعلًا؟
                    val cUuid = descriptor.characteristic.uuid.toString()
                        .substring(4, 8).uppercase()
                    RawMonitor.note(
                        "تفعيل الإشعارات $cUuid status=$status" +
                            if (status == BluetoothGatt.GATT_SUCCESS) " (نجح)" else " (فشل)"
                    )
                    // الواصفة التالية في الطابور
                    val next = descriptorQueue.removeFirstOrNull()
                    // A failed write still moves the queue forward, so one bad descriptor does not
                    // stall the others.
                    if (next != null) g.writeDescriptor(next)
                }

                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        if (continuation.isActive) continuation.resume(Result.failure(IllegalStateException("تعذر قراءة خدمات BLE")))
                        return
                    }
                    // تشخيص: سجّل جميع الخدمات/الخصائص المكتشفة
                    RawMonitor.dumpServices(g.services)
                    // The configured pair is used only if both characteristics exist in the
                    // configured service; otherwise the fallback candidates are built.
                    val service = g.getService(serviceUuid)
                    // Nordic UART: RX 6E400002 (نكتب إليها)، TX 6E400003 (نقرأ منها الإشعارات)
                    val nordic = g.getService(UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E"))
                    val nordicRx = nordic?.getCharacteristic(UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"))
                    val nordicTx = nordic?.getCharacteristic(UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"))
                    val configuredRead = service?.getCharacteristic(readCharacteristicUuid)
                    val configuredWrite = service?.getCharacteristic(writeCharacteristicUuid)
                    // Services are ordered by their index in KNOWN_UART_SERVICES, with unknown
                    // ones last; sortedBy is stable, so unknown services keep their discovery
                    // order. Example: if only the configured read is found, candidates are still
                    // built and write falls back to Nordic RX or to the first writable candidate.
                    val candidates = if (configuredRead != null && configuredWrite != null) emptyList()
                        else g.services
                            // نستبعد الخدمات المعيارية (Generic Access/Attribute،
                            // Device Information، Battery)
                            .filterNot { s ->
                                val u = s.uuid.toString().lowercase()
                                listOf("00001800", "00001801", "0000180a", "0000180f").any { u.startsWith(it) }
                            }
                            .sortedBy {
                                // أولوية: Nordic → FFE0 → Microchip → 569A → FFF0 → الباقي
                                KNOWN_UART_SERVICES.indexOf(it.uuid.toString().lowercase())
                                    .let { i -> if (i < 0) Int.MAX_VALUE else i }
                            }
                            .flatMap { it.characteristics }
                    // Read order of choice: the configured read, then Nordic TX, then the first
                    // candidate that can notify or indicate.
                    val read = configuredRead
                        ?: nordicTx
                        ?: candidates.firstOrNull { it.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 }
                    // الكتابة: المحددة، ثم Nordic RX، ثم أول خاصية قابلة للكتابة،
                    // وإلا فتحة القراءة نفسها
                    val write = configuredWrite
                        ?: nordicRx
                        ?: candidates.firstOrNull { it.properties and
                            (BluetoothGattCharacteristic.PROPERTY_WRITE or
                             BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0 }
                        ?: read
                    // Because write falls back to read, this fails exactly when no read
                    // characteristic was found.
                    if (read == null || write == null) {
                        if (continuation.isActive) continuation.resume(Result.failure(IllegalArgumentException("لم يتم العثور على Service أو Read/Write Characteristic UUID")))
                        return
                    }
                    characteristic = write
                    // الخصائص التي نستقبل منها الإشعارات/الإشارات
                    val notifyNow = when {
                        configuredRead != null -> listOf(configuredRead)
                        nordicTx != null -> listOf(nordicTx)
                        else -> candidates.filter { it.properties and
                            (BluetoothGattCharacteristic.PROPERTY_NOTIFY or
                             BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 }
                            .ifEmpty { listOf(read) }
                    }
                    // Example: notifying candidates A then B give notifyOrder [A, B], so merged
                    // lines read "A,B".
                    notifyOrder = notifyNow.map { it.uuid }
                    // Clearing here drops lines left from an earlier link, so merged output starts
                    // fresh.
                    lastLines.clear(); buffers.clear()
                    descriptorQueue.clear()
                    var anyNotify = false
                    for (n in notifyNow) {
                        // A configured read characteristic may support neither notify nor
                        // indicate; it is then not subscribed.
                        if (n.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            g.setCharacteristicNotification(n, true)
                            // 2902 is the standard Client Characteristic Configuration descriptor.
                            // Indication is chosen over notification when both are supported.
                            // Without this descriptor, only the local subscription is set.
                            n.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"))?.let { d ->
                                d.value = if (n.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0) BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                else BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                descriptorQueue.addLast(d)
                            }
                            anyNotify = true
                        }
                    }
                    // When nothing was subscribed, a single read is issued instead, and its value
                    // reaches consume through onCharacteristicRead.
                    if (!anyNotify && read.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) {
                        g.readCharacteristic(read)
                    }
                    // طابور الواصفات: الكتابة التالية تُدفع من onDescriptorWrite
                    descriptorQueue.removeFirstOrNull()?.let { g.writeDescriptor(it) }
                    // وضع Conrad: خدمة Nordic UART دون خاصية قراءة محددة
                    conradMode = configuredRead == null && nordicTx != null && nordicRx != null
                    RawMonitor.conradActive.value = conradMode
                    // Removing first keeps a single poll chain if discovery completes again on
                    // this object.
                    pollHandler.removeCallbacks(pollRunnable)
                    if (conradMode) {
                        RawMonitor.note("وضع Conrad GR-3: يرسل التطبيق الحرف S كل 150ms")
                        // The first poll waits 700 ms, then pollRunnable repeats every 150 ms.
                        pollHandler.postDelayed(pollRunnable, 700)
                    }
                    // Success is reported while descriptor writes may still be queued.
                    if (continuation.isActive) continuation.resume(Result.success(Unit))
                }

                // Both overloads are overridden because the platform calls one or the other
                // depending on the Android version; a null value is ignored.
                @Deprecated("Deprecated in Java")
                @Suppress("DEPRECATION")
                override fun onCharacteristicChanged(g: BluetoothGatt, ch: BluetoothGattCharacteristic) {
                    consume(ch.uuid, ch.value ?: return)
                }

                override fun onCharacteristicChanged(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray) {
                    consume(ch.uuid, value)
                }

                @Deprecated("Deprecated in Java")
                @Suppress("DEPRECATION")
                override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) consume(ch.uuid, ch.value ?: return)
                }

                override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) consume(ch.uuid, value)
                }
            }
            // Cancelling the waiting coroutine closes the link; an exception from connectGatt
            // becomes a failed result instead of propagating.
            try {
                gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
                continuation.invokeOnCancellation { close() }
            } catch (error: Exception) {
                if (continuation.isActive) continuation.resume(Result.failure(error))
            }
        }
    }

    /**
     * Synchronized because GATT callbacks can arrive off the main thread while close clears the
     * same maps under this lock. The RawMonitor label is characters 4 to 7 of the UUID string,
     * e.g. 0000ffe1-... gives FFE1.
     */
    @Synchronized
    private fun consume(uuid: UUID, bytes: ByteArray) {
        // تشخيص: اعرض كل حزمة واردة بـUUID مختصر
        RawMonitor.addBytes(uuid.toString().substring(4, 8).uppercase(), bytes)
        // وضع Conrad: كل حزمة سطر كامل، والقيمة 0.00 لا تُمرَّر
        if (conradMode) {
            // String(bytes) decodes with the platform default charset.
            val line = String(bytes).trim()
            if (line.isNotEmpty() && line != "0.00") handleLine(uuid, line)
            return
        }
        // Each characteristic has its own buffer, so bytes from different sources never mix within
        // one line.
        val buffer = buffers.getOrPut(uuid) { StringBuilder() }
        // نجمع الأحرف حتى نهاية السطر، بحد أقصى 4096 حرفًا للسطر
        for (ch in String(bytes)) {
            if (ch != '\n' && ch != '\r') {
                // Past 4096 characters, further ones are dropped until the line ends. Example:
                // "A\r\nB" emits A, skips the empty line between CR and LF, and keeps B until its
                // terminator arrives.
                if (buffer.length < 4096) buffer.append(ch)
            } else {
                val line = buffer.toString().trim()
                buffer.setLength(0)
                if (line.isNotEmpty()) handleLine(uuid, line)
            }
        }
    }

    /**
     * Lines that parseEvent recognises, and every line when at most one characteristic notifies,
     * pass through unchanged.
     */
    private fun handleLine(uuid: UUID, line: String) {
        // مع أكثر من خاصية إشعار: نجمع آخر سطر من كل خاصية بالترتيب
        if (notifyOrder.size > 1 && BluetoothService.parseEvent(line) == null) {
            // In merge mode, lines that parseLine rejects are dropped.
            if (BluetoothService.parseLine(line) == null) return
            // Removes a leading label of one letter plus up to two letters, digits or underscores,
            // followed by ':' or '='; e.g. "X: 1.2" becomes "1.2".
            val noPrefix = line.replace(Regex("""^\s*[A-Za-z][A-Za-z0-9_]{0,2}\s*[:=]\s*"""), "")
            lastLines[uuid] = noPrefix
            // Characteristics that have not sent anything yet are skipped. Example: A sends "1.2"
            // then B sends "3.4", giving "1.2" and then "1.2,3.4".
            onLine(notifyOrder.mapNotNull { lastLines[it] }.joinToString(","))
            return
        }
        onLine(line)
    }

    @SuppressLint("MissingPermission")
    fun send(text: String): Boolean {
        // Returns false before connect has chosen a characteristic, or after close.
        val currentGatt = gatt ?: return false
        val currentCharacteristic = characteristic ?: return false
        // نكتب فقط إلى خاصية تقبل الكتابة؛ WRITE مفضّلة على WRITE_NO_RESPONSE
        val canNoResp = currentCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0
        val canWrite = currentCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0
        if (!canNoResp && !canWrite) return false
        try {
            // The write type is set on the shared characteristic object on every call.
            currentCharacteristic.writeType = if (canWrite) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            @Suppress("DEPRECATION")
            currentCharacteristic.value = text.toByteArray()
            @Suppress("DEPRECATION")
            return currentGatt.writeCharacteristic(currentCharacteristic)
        } catch (_: Exception) {
            return false
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan(onDevice: (BluetoothDevice) -> Unit) {
        // Stopping first keeps a single scan callback active; with no LE scanner, for example when
        // the adapter is absent or Bluetooth is off, nothing starts.
        stopScan()
        val scanner = adapter?.bluetoothLeScanner ?: return
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // A device can be reported many times; onDevice receives every result without
                // deduplication.
                onDevice(result.device)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                results.forEach { onDevice(it.device) }
            }
        }
        scanCallback = callback
        scanner.startScan(callback)
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        val callback = scanCallback ?: return
        // Errors from stopping are ignored, so the callback reference is always cleared.
        try { adapter?.bluetoothLeScanner?.stopScan(callback) } catch (_: Exception) { }
        scanCallback = null
    }

    /** تبدأ الاكتشاف مرة واحدة فقط (منع التكرار المزدوج). */
    @SuppressLint("MissingPermission")
    @Synchronized
    private fun startDiscovery(g: BluetoothGatt) {
        // Synchronized, so the timer and onMtuChanged cannot both pass this check; the flag stays
        // set until close.
        if (discovering) return
        discovering = true
        g.discoverServices()
    }

    /**
     * Can be called with nothing connected; every step tolerates null fields and ignores
     * exceptions. Resetting discovering lets the next connect start discovery.
     */
    fun close() {
        stopScan()
        conradMode = false
        RawMonitor.conradActive.value = false
        pollHandler.removeCallbacks(pollRunnable)
        try { gatt?.disconnect() } catch (_: Exception) { }
        try { gatt?.close() } catch (_: Exception) { }
        gatt = null
        characteristic = null
        // Shared line state is cleared under the same lock that consume holds.
        synchronized(this) {
            buffers.clear(); lastLines.clear(); notifyOrder = emptyList(); discovering = false
        }
    }
}
