/*
 * A selection of several URIDs kept in an RxMutableSet; the vararg constructor converts its
 * arguments to a list first.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.RxMutableSet
import app.tallelor.kit.util.rxMutableSetOf

open class MultiSelection(urids: List<URID>) : Selection {
    val urids: RxMutableSet<URID> = rxMutableSetOf(urids)

    constructor(vararg urids: URID) : this(urids.toList())
}
