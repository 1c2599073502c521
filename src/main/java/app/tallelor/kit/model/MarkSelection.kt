/*
 * A MultiSelection of URIDs, built from a list or from one URID.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.URID

class MarkSelection : MultiSelection {

    constructor(urids: List<URID>) : super(urids)
    constructor(urid: URID) : this(listOf(urid))
}
