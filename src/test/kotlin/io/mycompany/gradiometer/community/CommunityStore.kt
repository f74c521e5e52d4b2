package io.mycompany.gradiometer.community

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

/** The documents of [collection] in the Firestore stand-in, which hands a new listener the current ones at once. */
fun docs(collection: String): List<DocumentSnapshot> {
    var found = emptyList<DocumentSnapshot>()
    FirebaseFirestore.getInstance().collection(collection).addSnapshotListener { snap, _ -> found = snap!!.documents }.remove()
    return found
}

/** Empties what the community writes and signs out: the stand-ins outlive a test. */
fun clearCommunity() {
    val db = FirebaseFirestore.getInstance()
    listOf("circuits", "users", "reports").forEach { c -> docs(c).forEach { db.collection(c).document(it.id).delete() } }
    FirebaseAuth.getInstance().signOut()
}
