/*
 * Sets a SearchView's query and sends both typing and submits to one QueryChangeListener; either
 * attribute may be bound on its own.
 */
package app.tallelor.ui.databinding.adapters

import androidx.appcompat.widget.SearchView
import androidx.databinding.BindingAdapter

@BindingAdapter("android:query", "android:onQueryChange", requireAll = false)
fun setSearchViewQuery(layout: SearchView, query: String?, onQueryChange: QueryChangeListener?) {
	if(query != null)
		// Passing false sets the text without submitting it.
		layout.setQuery(query, false)

	if(onQueryChange != null)
		layout.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(s: String): Boolean {
				onQueryChange.invoke(s, true)
				// Returning false leaves the SearchView's default submit handling in place.
				return false
			}

			override fun onQueryTextChange(newText: String): Boolean {
				onQueryChange.invoke(newText, false)
				return false
			}
		})
}
