/*
 * Title-cases a segment's first character using the default locale.
 */
package app.tallelor.kit.conductor

import java.util.Locale

internal fun TallelorConductor.capitalizeSegment(segment: String): CharSequence =
    segment.capitalize(Locale.getDefault())
