/*
 * Callback that receives the current query text and whether it came from a submit rather than an
 * edit.
 */
package app.tallelor.ui.databinding.adapters

interface QueryChangeListener {
	fun invoke(query: String, submitted: Boolean)
}
