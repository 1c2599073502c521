/*
 * Suspends while the fragment's view model performs a search for the query.
 */
package app.tallelor.fragments

internal suspend fun performTabSearch(fragment: SearchFragment, query: String) { fragment.viewModel.performSearch(query) }
