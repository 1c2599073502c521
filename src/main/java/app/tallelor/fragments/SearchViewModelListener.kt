/*
 * Reacts to SearchViewModel property changes by adding or removing the Apple Music and Spotify
 * tabs and enabling or disabling them by connectivity. Each change is handled in a coroutine on
 * the main dispatcher in the fragment's lifecycle scope. fragment.tabs and searchTabs change
 * together: a mode is appended to tabs with its tab, and removed with it, so a mode's index in
 * tabs is its tab's position. When a streaming tab is hidden, or loses internet while active, the
 * fragment falls back to device search.
 */
package app.tallelor.fragments

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import app.tallelor.R
import app.tallelor.kit.model.SearchMode.APPLE_MUSIC
import app.tallelor.kit.model.SearchMode.SPOTIFY
import app.tallelor.viewmodels.SearchViewModel
import app.tallelor.viewmodels.SearchViewModel.Page.Device
import com.google.android.material.tabs.TabLayout.Tab
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch

class SearchViewModelListener(private val fragment: SearchFragment) : Observable.OnPropertyChangedCallback() {
	/**
	 * Enables or disables both the tab and its custom view; offline it puts the no-internet icon
	 * before the title text, online it clears all compound drawables.
	 */
	fun setStreamingTabInternetStatus(tab: Tab, hasInternet: Boolean) {
		tab.view.isEnabled = hasInternet
		tab.customView?.isEnabled = hasInternet

		if (hasInternet) {
			tab.customView?.findViewById<TextView>(R.id.textView)?.setCompoundDrawables(null, null, null, null)
		} else {
			val d = ResourcesCompat.getDrawable(fragment.resources, R.drawable.ic_no_internet, fragment.requireActivity().theme)
			tab.customView?.findViewById<TextView>(R.id.textView)
				?.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)

			// Only when the active index equals Apple Music's or Spotify's position in tabs does
			// the fragment clear and select the device tab.
			if (listOf(fragment.tabs.indexOf(APPLE_MUSIC), fragment.tabs.indexOf(SPOTIFY)).contains(fragment.activeTabIndex)) {
				fragment.clearAndSelectDevice()
			}
		}
	}

	override fun onPropertyChanged(sender: Observable, propertyId: Int) {
		// Launching on Main keeps view changes on the UI thread, and the lifecycle scope cancels
		// the work when the fragment's lifecycle ends.
		fragment.lifecycleScope.launch(Main) {
			// Only SearchViewModel property ids are handled below; other senders are ignored.
			if (sender !is SearchViewModel) return@launch

			when (propertyId) {
				// Apple Music availability has changed
				sender.getIdForProperty(SearchViewModel::appleMusicSearchVisible) -> {
					// Make sure Apple Music tab is visible
					if (sender.appleMusicSearchVisible &&
						!fragment.tabs.contains(APPLE_MUSIC)
					) {
						fragment.appleMusicTab = fragment.searchTabs.newTab()
						fragment.appleMusicTab.customView = LayoutInflater.from(fragment.context)
							.inflate(R.layout.search_tab, null).also {
								it.findViewById<TextView>(R.id.textView).text = fragment.tabTitles[APPLE_MUSIC]
							}

						// Applies current connectivity before the tab is added, so a new tab
						// starts disabled when offline.
						setStreamingTabInternetStatus(fragment.appleMusicTab, fragment.viewModel.hasInternet)

						// Appending the mode and the tab together keeps the mode's index in tabs
						// equal to its tab position.
						fragment.tabs.add(APPLE_MUSIC)
						fragment.searchTabs.addTab(fragment.appleMusicTab)
					}

					// Make sure Apple Music tab is hidden
					if (!sender.appleMusicSearchVisible &&
						fragment.tabs.contains(APPLE_MUSIC)
					) {
						fragment.searchTabs.removeTab(fragment.appleMusicTab)

						fragment.tabs.remove(APPLE_MUSIC)

						// Called whether or not the removed tab was the active one.
						fragment.clearAndSelectDevice()
					}

					// Reselect the active tab, falling back to the device tab
					if (fragment.binding.searchTabs.getTabAt(fragment.activeTabIndex) != null) {
						fragment.binding.searchTabs.getTabAt(fragment.activeTabIndex)?.select()
					} else {
						fragment.binding.searchTabs.getTabAt(Device.ordinal)?.select()
					}
				}
				// Spotify availability has changed
				sender.getIdForProperty(SearchViewModel::spotifySearchVisible) -> {
					// Make sure Spotify tab is visible
					if (sender.spotifySearchVisible &&
						!fragment.tabs.contains(SPOTIFY)
					) {
						fragment.spotifyTab = fragment.searchTabs.newTab()
						fragment.spotifyTab.customView = LayoutInflater.from(fragment.context)
							.inflate(R.layout.search_tab, null).also {
								it.findViewById<TextView>(R.id.textView).text = fragment.tabTitles[SPOTIFY]
							}

						setStreamingTabInternetStatus(fragment.spotifyTab, fragment.viewModel.hasInternet)

						fragment.tabs.add(SPOTIFY)
						fragment.searchTabs.addTab(fragment.spotifyTab)
					}

					// Make sure Spotify tab is hidden
					if (!sender.spotifySearchVisible &&
						fragment.tabs.contains(SPOTIFY)
					) {
						fragment.searchTabs.removeTab(fragment.spotifyTab)

						fragment.tabs.remove(SPOTIFY)

						fragment.clearAndSelectDevice()
					}

					// Reselect the active tab, falling back to the device tab
					if (fragment.binding.searchTabs.getTabAt(fragment.activeTabIndex) != null) {
						fragment.binding.searchTabs.getTabAt(fragment.activeTabIndex)?.select()
					} else {
						fragment.binding.searchTabs.getTabAt(Device.ordinal)?.select()
					}
				}
				// Internet connectivity changed
				sender.getIdForProperty(SearchViewModel::hasInternet) -> {
					// A mode absent from tabs gives index -1, so getTabAt returns null and only
					// the streaming tabs that exist are updated.
					fragment.searchTabs.getTabAt(fragment.tabs.indexOf(APPLE_MUSIC))?.also {
						setStreamingTabInternetStatus(it, sender.hasInternet)
					}

					fragment.searchTabs.getTabAt(fragment.tabs.indexOf(SPOTIFY))?.also {
						setStreamingTabInternetStatus(it, sender.hasInternet)
					}
				}
			}
		}
	}
}
