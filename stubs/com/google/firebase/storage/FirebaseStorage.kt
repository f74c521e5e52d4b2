// Stand-in for Cloud Storage for Firebase, which no registry here serves: only the members the app calls.
// Keeps the uploaded bytes by path in memory. A download URL is served by a small HTTP server on this
// machine's loopback address, started on the first request for one, so the URL can be read back like the
// real one; getReferenceFromUrl maps such a URL back to its path.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class StorageMetadata private constructor(val contentType: String?) {
    class Builder {
        private var contentType: String? = null

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun build(): StorageMetadata = StorageMetadata(contentType)
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): Task<StorageMetadata> {
        storage.objects[path] = bytes.copyOf() to metadata
        return Tasks.forResult(metadata)
    }

    val downloadUrl: Task<Uri>
        get() = if (storage.objects.containsKey(path)) Tasks.forResult(Uri.parse(storage.urlOf(path)))
        else Tasks.forException(IllegalStateException("Object does not exist at location."))

    fun delete(): Task<Void?> =
        if (storage.objects.remove(path) != null) Tasks.forResult(null)
        else Tasks.forException(IllegalStateException("Object does not exist at location."))
}

class FirebaseStorage private constructor() {
    /** The stored objects: path to bytes and metadata. */
    internal val objects = ConcurrentHashMap<String, Pair<ByteArray, StorageMetadata>>()
    private var server: HttpServer? = null

    val reference: StorageReference get() = StorageReference(this, "")

    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        require(fullUrl.startsWith(base()) && uri.pathSegments.size == 5) { "The storage Uri is not valid: $fullUrl" }
        return StorageReference(this, uri.pathSegments[4])
    }

    internal fun urlOf(path: String): String = base() + Uri.encode(path) + "?alt=media"

    /** The objects under a folder, and the folder's own object, are removed. */
    internal fun deleteAll(folder: String) {
        objects.keys.removeIf { it == folder || it.startsWith("$folder/") }
    }

    @Synchronized
    private fun base(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/v0/b/$BUCKET/o/") { exchange ->
                val stored = objects[Uri.parse(exchange.requestURI.toString()).pathSegments.getOrNull(4)]
                if (stored == null) exchange.sendResponseHeaders(404, -1)
                else {
                    exchange.responseHeaders.add("Content-Type", stored.second.contentType ?: "application/octet-stream")
                    exchange.sendResponseHeaders(200, stored.first.size.toLong())
                    exchange.responseBody.write(stored.first)
                }
                exchange.close()
            }
            start()
            server = this
        }
        return "http://${running.address.address.hostAddress}:${running.address.port}/v0/b/$BUCKET/o/"
    }

    companion object {
        private const val BUCKET = "local"
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
