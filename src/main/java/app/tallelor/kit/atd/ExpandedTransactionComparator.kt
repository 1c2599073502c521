/*
 * Orders expanded transactions by creation time, newest first, by comparing b against a. A null
 * argument throws.
 */
package app.tallelor.kit.atd

import kotlin.comparisons.compareValues

// Newest transactions first
internal class ExpandedTransactionComparator : Comparator<ATDTransactionExpanded> {
	override fun compare(a: ATDTransactionExpanded?, b: ATDTransactionExpanded?) = compareValues(b!!.created, a!!.created)
}
