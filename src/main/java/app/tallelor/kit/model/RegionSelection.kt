/*
 * A Selection that holds exactly one URID, fixed at construction.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.URID

class RegionSelection(val urid: URID) : Selection {
}
