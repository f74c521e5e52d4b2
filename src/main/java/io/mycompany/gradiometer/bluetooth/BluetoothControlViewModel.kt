/*
 * Keeps one UI state flow for a Bluetooth gradiometer screen and makes connecting depend on a paid
 * unlock. Readings from the service go into a bounded buffer, and a ticker publishes that buffer
 * to the state every 100 ms along with a samples-per-second rate. For payment, openPaymentPage
 * opens an invoice link and sets paymentLinkOpened. confirmPayment then checks the status, stores
 * the unlock and calls connect. connect returns early with no selected address or an active
 * connection, and opens the paywall while the app is still locked.
 */
package io.mycompany.gradiometer.bluetooth

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.payment.PaymentRepository
import billing.BillingConfig
import billing.BillingPrefs
import billing.ErrorState
import billing.NotPaidState
import billing.PaymentSource
import billing.StatusResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BluetoothControlViewModel(app: Application) : AndroidViewModel(app) {

    private val bt = BluetoothService(app)
    private val store = BillingPrefs(app)
    private val gateway: PaymentSource = PaymentRepository(app.applicationContext)

    /**
     * Starting from stored flags lets confirmPayment work after a restart, because it needs
     * paymentLinkOpened, which openPaymentPage may have set in an earlier session.
     */
    private val _ui = MutableStateFlow(
        BluetoothUiState(
            unlocked = store.isUnlocked(),
            paymentLinkOpened = store.preferences.getBoolean("payment_started", false)
        )
    )
    val ui: StateFlow<BluetoothUiState> = _ui.asStateFlow()

    val readings: SharedFlow<GradiometerReading> get() = bt.readings
    val deviceEvents get() = bt.events

    /**
     * The buffer keeps only the newest MAX_BUFFER readings, while totalCount counts every reading
     * since the last reset. lastSampleTotal is the count at the last rate checkpoint, and dirty
     * marks readings not yet published.
     */
    private val buffer = ArrayDeque<GradiometerReading>()
    private var totalCount = 0L
    private var lastSampleTotal = 0L
    private var dirty = false

    init {
        refreshStatus()
        viewModelScope.launch {
            bt.state.collect { state -> _ui.update { it.copy(connection = state) } }
        }
        viewModelScope.launch {
            bt.readings.collect { r -> onReading(r) }
        }
        viewModelScope.launch {
            // Each config emission reads the stored unlock again. An unlocked app always hides the
            // paywall, and a locked one keeps whatever paywall visibility it had.
            BillingConfig.paymentEnabledState.collect {
                _ui.update { state ->
                    val unlocked = store.isUnlocked()
                    state.copy(unlocked = unlocked, showPaywall = if (unlocked) false else state.showPaywall)
                }
            }
        }
        // The ticker is started last, after the collectors are launched.
        startUiTicker()
    }

    /**
     * Only updates plain fields and does no UI work, so a burst of readings costs at most one
     * state update per tick. For example, the 121st reading evicts the oldest one and the buffer
     * stays at 120.
     */
    private fun onReading(reading: GradiometerReading) {
        buffer.addLast(reading)
        if (buffer.size > MAX_BUFFER) buffer.removeFirst()
        totalCount++
        dirty = true
    }

    private fun resetStats() {
        buffer.clear()
        totalCount = 0
        lastSampleTotal = 0
        dirty = false
        // Clears both the counters and the published fields, so a new connection does not show the
        // rate or samples of the previous one.
        _ui.update { it.copy(recent = emptyList(), lastReading = null, totalSamples = 0, samplesPerSecond = 0) }
    }

    private fun startUiTicker() = viewModelScope.launch {
        var lastSampleTime = SystemClock.elapsedRealtime()

        while (true) {
            delay(UI_REFRESH_MS)

            val now = SystemClock.elapsedRealtime()
            // Between checkpoints the last published rate is reused, so the rate changes at most
            // about once a second.
            var currentRate = _ui.value.samplesPerSecond
            // Recompute the rate once at least a second has passed since the last sample point.
            if (now - lastSampleTime >= 1_000L) {
                // Integer division truncates. For example, 250 new readings over 1,100 ms gives
                // 250 * 1000 / 1100 = 227.
                currentRate = ((totalCount - lastSampleTotal) * 1_000L / (now - lastSampleTime)).toInt()
                lastSampleTotal = totalCount
                lastSampleTime = now
            }

            // Publishes only when there are new readings or the rate changed. buffer.toList()
            // copies the buffer so the state holds a snapshot and not the live deque.
            if (dirty || currentRate != _ui.value.samplesPerSecond) {
                dirty = false
                _ui.update {
                    it.copy(
                        recent = buffer.toList(),
                        lastReading = buffer.lastOrNull(),
                        totalSamples = totalCount,
                        samplesPerSecond = currentRate
                    )
                }
            }
        }
    }

    fun scanPaired() {
        // Refreshed first so that the permission and Bluetooth flags are current even when the
        // scan then stops early.
        refreshStatus()
        if (!bt.hasPermission() || !bt.isBluetoothOn()) return
        val paired = bt.getPairedDevices().map { PairedDevice(it.name ?: "بدون اسم", it.address) }
        _ui.update { state ->
            val preservedSelection = state.selectedAddress?.takeIf { selected ->
                paired.any { it.address == selected }
            }
            state.copy(
                scanned = true,
                devices = (state.devices + paired).distinctBy { it.address },
                selectedAddress = preservedSelection
                    ?: paired.firstOrNull { it.isLikelyTarget }?.address
                    ?: state.selectedAddress
            )
        }
        // Each BLE result replaces any entry with the same address and moves it to the end. It
        // becomes the selection only when nothing is selected yet.
        bt.scanBle { device ->
            val found = PairedDevice(device.name ?: "BLE device", device.address)
            _ui.update {
                it.copy(
                    scanned = true,
                    devices = (it.devices.filterNot { old -> old.address == found.address } + found),
                    selectedAddress = it.selectedAddress ?: found.address
                )
            }
        }
    }

    fun selectDevice(address: String) = _ui.update { it.copy(selectedAddress = address) }

    fun setServiceUuid(value: String) = _ui.update { it.copy(serviceUuid = value) }
    fun setReadCharacteristicUuid(value: String) = _ui.update { it.copy(readCharacteristicUuid = value) }
    fun setWriteCharacteristicUuid(value: String) = _ui.update { it.copy(writeCharacteristicUuid = value) }
    fun setConnectionMode(mode: String) = _ui.update { it.copy(connectionMode = mode) }

    fun openPaymentPage() {
        viewModelScope.launch {
            try {
                val url = gateway.createPaymentInvoice()
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                getApplication<Application>().startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // Reached only after the browser activity launched, so a failed launch never marks
                // the payment as started.
                store.markPaymentStarted()
                _ui.update { it.copy(paymentLinkOpened = true, purchaseError = null) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: ActivityNotFoundException) {
                _ui.update {
                    it.copy(purchaseError = "لا يوجد متصفح لفتح صفحة الدفع على هذا الجهاز")
                }
            } catch (error: Exception) {
                _ui.update {
                    it.copy(purchaseError = "تعذّر فتح صفحة الدفع: ${error.message.orEmpty()}")
                }
            }
        }
    }

    fun confirmPayment() {
        val state = _ui.value
        // Ignores repeated taps while a check is running, and any check before the payment page
        // was opened.
        if (state.purchasing || !state.paymentLinkOpened) return

        _ui.update { it.copy(purchasing = true, purchaseError = null) }
        viewModelScope.launch {
            // Exceptions become ErrorState so that one when handles every outcome and always
            // clears purchasing.
            when (val result = try {
                gateway.checkPaymentStatus()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                ErrorState(error.message ?: "تعذّر التحقق من الدفع")
            }) {
                StatusResult.Paid -> {
                    // Persist the unlock synchronously before connecting.
                    store.preferences.edit()
                        .putBoolean("connect_unlocked", true)
                        .putLong("connect_unlocked_at", System.currentTimeMillis())
                        .commit()

                    _ui.update {
                        it.copy(
                            purchasing = false,
                            unlocked = true,
                            showPaywall = false,
                            purchaseError = null
                        )
                    }
                    // connect reads _ui.value, so unlocked must already be true here. Without a
                    // selected address, connect still returns and does nothing.
                    connect()
                }

                is NotPaidState -> _ui.update {
                    it.copy(purchasing = false, purchaseError = result.message)
                }

                is ErrorState -> _ui.update {
                    it.copy(purchasing = false, purchaseError = result.message)
                }
            }
        }
    }

    fun connect() {
        val state = _ui.value
        val address = state.selectedAddress ?: return
        // The guards are ordered so that a missing address or an active connection returns
        // quietly, and only a real attempt while locked shows the paywall.
        if (state.connection is BtState.Connecting || state.connection is BtState.Connected) return
        if (!state.unlocked) {
            _ui.update { it.copy(showPaywall = true, purchaseError = null) }
            return
        }

        // Looked up among paired devices only. A device seen only through BLE has no classic
        // fallback.
        val classic = bt.getPairedDevices().firstOrNull { it.address == address }
        resetStats()
        viewModelScope.launch {
            // state is the snapshot taken at call time, so UUID or mode edits made while
            // connecting do not affect this attempt. Any mode other than "BLE" or "AUTO" uses
            // classic.
            when (state.connectionMode) {
                "BLE" -> bt.connectBle(
                    address = address,
                    serviceUuidText = state.serviceUuid,
                    readCharacteristicUuidText = state.readCharacteristicUuid,
                    writeCharacteristicUuidText = state.writeCharacteristicUuid
                )

                "AUTO" -> {
                    val result = bt.connectBle(
                        address = address,
                        serviceUuidText = state.serviceUuid,
                        readCharacteristicUuidText = state.readCharacteristicUuid,
                        writeCharacteristicUuidText = state.writeCharacteristicUuid
                    )
                    // AUTO falls back to classic only when BLE reports failure and the address is
                    // paired.
                    if (result.isFailure && classic != null) bt.connect(classic)
                }

                else -> classic?.let { bt.connect(it) }
            }
        }
    }

    fun disconnect() = bt.disconnect()

    fun dismissPaywall() {
        // The paywall stays open while a payment check is running, so its result still has a
        // dialog to show in.
        if (!_ui.value.purchasing) {
            _ui.update { it.copy(showPaywall = false, purchaseError = null) }
        }
    }

    fun refreshStatus() {
        _ui.update {
            it.copy(
                hasPermission = bt.hasPermission(),
                bluetoothOn = bt.isBluetoothOn(),
                scanPermission = bt.hasScanPermission()
            )
        }
    }

    public override fun onCleared() {
        // Releases the Bluetooth service when the ViewModel is cleared. The collectors and the
        // ticker are stopped when viewModelScope is cancelled.
        bt.release()
    }

    private companion object {
        const val MAX_BUFFER = 120
        const val UI_REFRESH_MS = 100L
    }
}
