/*
 * Keeps a reference to the view model's Spotify search visibility property.
 */
package app.tallelor.fragments

import app.tallelor.viewmodels.SearchViewModel

private val spotifySearchVisibleProperty = SearchViewModel::spotifySearchVisible
