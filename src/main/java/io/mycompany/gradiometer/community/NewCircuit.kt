package io.mycompany.gradiometer.community

import android.net.Uri

/** A new circuit being submitted (image optional). */
class NewCircuit(
    val title: String,
    val description: String,
    val author: String,
    val category: CircuitCategory,
    val components: List<String>,
    val imageUri: Uri?,
)
