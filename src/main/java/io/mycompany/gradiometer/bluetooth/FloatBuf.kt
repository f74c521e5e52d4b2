package io.mycompany.gradiometer.bluetooth

/**
 * مجمع قيم Float دون تغليف؛ يتضاعف حجمه عند الامتلاء.
 */
internal class FloatBuf {
    var n = 0
        private set
    private var data = FloatArray(1024)

    fun add(v: Float) {
        // Full buffer doubles, e.g. 1024 to 2048, keeping the first n values.
        if (n == data.size) data = data.copyOf(n * 2)
        data[n++] = v
    }

    /**
     * Capacity is kept.
     */
    fun clear() { n = 0 }

    fun toArray(): FloatArray = data.copyOf(n)
}
