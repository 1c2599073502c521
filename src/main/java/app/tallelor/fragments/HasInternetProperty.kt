/*
 * Keeps a reference to the view model's internet availability property.
 */
package app.tallelor.fragments

import app.tallelor.viewmodels.SearchViewModel

private val hasInternetProperty = SearchViewModel::hasInternet
