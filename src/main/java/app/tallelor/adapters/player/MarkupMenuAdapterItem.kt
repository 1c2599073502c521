/*
 * Row model: resource, mutable checked flag, and 1-based per-type index.
 */
package app.tallelor.adapters.player

import app.tallelor.kit.resources.Resource

data class MarkupMenuAdapterItem(
        val resource: Resource,
        var selected: Boolean,
        val index: Int
)
