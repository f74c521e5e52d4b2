package io.mycompany.gradiometer.bluetooth

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * Plays a continuous sine tone on a background daemon thread. The worker reads freq once per
 * 512-sample chunk, and 0 fades the tone out.
 */
class PitchTone {
    @Volatile
    var freq: Float = 0f  // Target frequency (Hz), 0 = silence
    
    @Volatile
    private var running = false
    
    // Each start() numbers its worker; a worker whose number is no longer current stops.
    @Volatile
    private var generation = 0
    
    private var thread: Thread? = null
    
    fun start() {
        if (running) return
        running = true
        val worker = ++generation
        thread = Thread {
            val sampleRate = 22050
            val bufSize = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            
            val track = try {
                AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setSampleRate(sampleRate)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(maxOf(bufSize, 2048))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()
            } catch (e: Exception) {
                // Resetting the flag lets a later start() try again.
                if (generation == worker) running = false
                return@Thread
            }
            
            try {
                track.play()
                
                var phase = 0.0
                // The pitch only follows nonzero targets, so on silence it keeps the last pitch
                // while the gain fades, and it does not glide down toward 0 Hz.
                var smoothFreq = 300.0  // Starting frequency before smoothing
                var smoothGain = 0.0
                val chunkSize = 512
                val twoPi = 2.0 * PI
                val samples = ShortArray(chunkSize)
                
                while (running && generation == worker) {
                    val currentFreq = freq
                    val targetGain = if (currentFreq > 0f) 0.35 else 0.0
                    
                    for (i in 0 until chunkSize) {
                        // Smooth frequency transition
                        if (currentFreq > 0f) {
                            // Per-sample smoothing: 1/0.002 = 500 samples, about 23 ms at 22050
                            // Hz. The gain uses 0.01, about 100 samples or 4.5 ms, which avoids
                            // clicks.
                            smoothFreq += (currentFreq - smoothFreq) * 0.002
                        }
                        
                        // Smooth gain transition
                        smoothGain += (targetGain - smoothGain) * 0.01
                        
                        phase += twoPi * smoothFreq / sampleRate
                        // One subtraction is enough while smoothFreq stays below the sample rate.
                        // For example, 440 Hz adds about 0.125 rad per sample.
                        if (phase > twoPi) phase -= twoPi
                        
                        // The peak gain is 0.35, so the sample is at most about 11468 and fits in
                        // a Short.
                        samples[i] = (sin(phase) * smoothGain * Short.MAX_VALUE).toInt().toShort()
                    }
                    
                    // A stream-mode write blocks until buffered, which paces the loop to playback.
                    track.write(samples, 0, chunkSize)
                }
            } catch (_: Exception) {
                // A failed write ends this worker; as above, a later start() may play again.
                if (generation == worker) running = false
            } finally {
                // stop() can throw if the track never started, and release() must still run.
                try {
                    track.stop()
                } catch (_: Exception) {}
                track.release()
            }
        }.apply {
            isDaemon = true
            start()
        }
    }
    
    /**
     * This only signals the worker. It finishes its current chunk, then stops and releases the
     * track itself, and it is not joined; a start() before then begins a new worker and the old
     * one still stops.
     */
    fun release() {
        freq = 0f
        running = false
        thread = null
    }
    
    companion object {
        /**
         * Map normalized value (0.0–1.0) to frequency in Hz.
         * Uses exponential mapping over ~3 octaves (200 Hz to 1600 Hz).
         */
        fun freqFor(normalized: Float): Float {
            // Out-of-range input is clamped. For example, 0 gives 200 Hz, 0.5 gives 2^1.5 × 200 ≈
            // 566 Hz, and 1 gives 1600 Hz.
            val octaves = normalized.coerceIn(0f, 1f) * 3f
            val ratio = 2.0.pow(octaves.toDouble())
            return ratio.toFloat() * 200f
        }
    }
}
