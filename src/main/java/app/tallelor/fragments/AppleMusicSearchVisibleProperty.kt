/*
 * Keeps a reference to the view model's Apple Music search visibility property.
 */
package app.tallelor.fragments

import app.tallelor.viewmodels.SearchViewModel

private val appleMusicSearchVisibleProperty = SearchViewModel::appleMusicSearchVisible
