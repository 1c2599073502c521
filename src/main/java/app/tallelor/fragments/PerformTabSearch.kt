package app.tallelor.fragments

/**
 * Suspending, so callers need a coroutine; the query passes through unchanged.
 */
private suspend fun performTabSearch(fragment: SearchFragment, query: String) { fragment.viewModel.performSearch(query) }
