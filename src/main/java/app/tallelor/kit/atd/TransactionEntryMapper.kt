/*
 * Builds an ATDTransaction from an outer map key plus one inner entry, whose key is parsed as a
 * Long.
 */
package app.tallelor.kit.atd

internal class TransactionEntryMapper(private val item: Map.Entry<String, Map<String, String>>): (Map.Entry<String, String>) -> ATDTransaction {
    override fun invoke(entry: Map.Entry<String, String>): ATDTransaction {
        // This takes the second colon-separated segment, so "a:b:c" gives "b"; a value without a
        // colon throws here.
        val s = entry.value.split(':')[1]
        return ATDTransaction(s, entry.value, item.key, entry.key.toLong())
    }
}
