// Stand-in for Cloud Firestore, which no registry here serves: only the members the app calls.
// An in-process document store: documents by path, replacing and merging writes, the FieldValue markers
// arrayUnion / arrayRemove / delete, ordered and limited queries over a collection, and snapshot
// listeners that get the current state when added and again after every write, before the write's
// Task is handed back (as Firestore's local cache does). update fails on a missing document.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor() {
    companion object {
        private val MERGE = SetOptions()

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}

class FieldPath private constructor(internal val segments: List<String>) {
    companion object {
        @JvmStatic
        fun of(vararg fieldNames: String): FieldPath = FieldPath(fieldNames.toList())
    }
}

sealed class FieldValue {
    internal class ArrayUnion(val elements: List<Any?>) : FieldValue()
    internal class ArrayRemove(val elements: List<Any?>) : FieldValue()
    internal object Delete : FieldValue()

    companion object {
        @JvmStatic
        fun arrayUnion(vararg elements: Any): FieldValue = ArrayUnion(elements.toList())

        @JvmStatic
        fun arrayRemove(vararg elements: Any): FieldValue = ArrayRemove(elements.toList())

        @JvmStatic
        fun delete(): FieldValue = Delete
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun get(field: String): Any? = data?.get(field)
    fun getString(field: String): String? = get(field) as? String
    fun getBoolean(field: String): Boolean? = get(field) as? Boolean
    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val order: List<Pair<String, Direction>>,
    private val limit: Long?,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun orderBy(field: String, direction: Direction): Query = Query(db, path, order + (field to direction), limit)

    fun limit(limit: Long): Query = Query(db, path, order, limit)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        db.listen(path, true) { listener.onEvent(QuerySnapshot(run()), null) }

    /** The collection's documents that hold every ordered field, in that order, cut at the limit. */
    private fun run(): List<DocumentSnapshot> {
        // Only top-level keys are checked here, and a field set to null drops the document just
        // like a missing one. Firestore drops only documents missing the field and sorts nulls
        // first.
        var docs = db.collectionData(path).filter { (_, data) -> order.all { data[it.first] != null } }
        for ((field, direction) in order.reversed()) {
            // Stable sorts run from the last order key to the first, so ties keep the store's
            // insertion order. Firestore breaks such ties by document id.
            docs = docs.sortedWith { a, b ->
                val c = compareField(a.second[field], b.second[field])
                if (direction == Direction.DESCENDING) -c else c
            }
        }
        return docs.take(limit?.toInt() ?: docs.size).map { (id, data) -> DocumentSnapshot(id, data) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun compareField(a: Any?, b: Any?): Int = when {
        // Values of different types compare as equal here, while Firestore ranks them by a fixed
        // order of types.
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is Comparable<*> && a::class == b?.let { it::class } -> (a as Comparable<Any>).compareTo(b)
        else -> 0
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path, emptyList(), null) {
    fun document(documentPath: String): DocumentReference = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    private val id get() = path.substringAfterLast('/')

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        db.listen(path, false) { listener.onEvent(DocumentSnapshot(id, db.documentData(path)), null) }

    /**
     * Only a Map is accepted here. A plain object such as a data class, which Firestore maps field
     * by field, throws ClassCastException.
     */
    fun set(data: Any): Task<Void?> = db.write(path) { _ -> apply(mutableMapOf(), asMap(data)) }

    fun set(data: Any, options: SetOptions): Task<Void?> =
        db.write(path) { old -> merge(old?.toMutableMap() ?: mutableMapOf(), asMap(data)) }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void?> =
        update(field.split('.'), value, moreFieldsAndValues)

    fun update(fieldPath: FieldPath, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void?> =
        update(fieldPath.segments, value, moreFieldsAndValues)

    fun delete(): Task<Void?> = db.write(path) { null }

    private fun update(first: List<String>, value: Any?, more: Array<out Any?>): Task<Void?> {
        val pairs = listOf(first to value) + more.toList().chunked(2).map { (k, v) ->
            (if (k is FieldPath) k.segments else (k as String).split('.')) to v
        }
        return db.write(path) { old ->
            old ?: throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")
            pairs.fold(old.toMutableMap()) { doc, (segments, v) -> setAt(doc, segments, v) }
        }
    }

    private fun asMap(data: Any): Map<String, Any?> =
        (data as Map<*, *>).entries.associate { (k, v) -> k as String to v }

    /** A merge: nested maps are merged key by key, other values (lists too) replace the old one. */
    private fun merge(doc: MutableMap<String, Any?>, data: Map<String, Any?>): MutableMap<String, Any?> {
        for ((k, v) in data) {
            val old = doc[k]
            if (v is Map<*, *> && old is Map<*, *>) doc[k] = merge(old.toMutableMap() as MutableMap<String, Any?>, v as Map<String, Any?>)
            else setAt(doc, listOf(k), v)
        }
        return doc
    }

    private fun apply(doc: MutableMap<String, Any?>, data: Map<String, Any?>) =
        data.entries.fold(doc) { d, (k, v) -> setAt(d, listOf(k), v) }

    /** Sets (or, for the markers, changes) the field at the path, making the maps on the way. */
    @Suppress("UNCHECKED_CAST")
    private fun setAt(doc: MutableMap<String, Any?>, segments: List<String>, value: Any?): MutableMap<String, Any?> {
        val key = segments.first()
        if (segments.size > 1) {
            val inner = (doc[key] as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
            doc[key] = setAt(inner, segments.drop(1), value)
            return doc
        }
        val old = doc[key] as? List<Any?> ?: emptyList()
        when (value) {
            is FieldValue.Delete -> doc.remove(key)
            is FieldValue.ArrayUnion -> doc[key] = old + value.elements.filter { it !in old }
            is FieldValue.ArrayRemove -> doc[key] = old.filter { it !in value.elements }
            else -> doc[key] = copy(value)
        }
        return doc
    }

    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associate { (k, v) -> k to copy(v) }
        is List<*> -> value.map { copy(it) }
        is Int -> value.toLong()
        else -> value
    }
}

class FirebaseFirestore private constructor() {
    private val lock = Any()
    private val documents = LinkedHashMap<String, Map<String, Any?>>()
    private class Listener(val path: String, val isCollection: Boolean, val fire: () -> Unit)
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun documentData(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    /** The documents directly in the collection: id and data. */
    internal fun collectionData(path: String): List<Pair<String, Map<String, Any?>>> = synchronized(lock) {
        documents.filterKeys { it.substringBeforeLast('/') == path }.map { (p, d) -> p.substringAfterLast('/') to d }
    }

    internal fun listen(path: String, isCollection: Boolean, fire: () -> Unit): ListenerRegistration {
        val listener = Listener(path, isCollection, fire)
        listeners += listener
        // Listeners run synchronously on the adding or writing thread, while Firestore delivers
        // snapshots asynchronously, on the main thread by default.
        fire()
        return ListenerRegistration { listeners -= listener }
    }

    /** Writes the document (null deletes it), then tells the listeners of it and of its collection. */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?): Task<Void?> {
        try {
            synchronized(lock) {
                val next = change(documents[path])
                if (next == null) documents.remove(path) else documents[path] = next
            }
        } catch (e: FirebaseFirestoreException) {
            return Tasks.forException(e)
        }
        val parent = path.substringBeforeLast('/')
        listeners.filter { if (it.isCollection) it.path == parent else it.path == path }.forEach { it.fire() }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
