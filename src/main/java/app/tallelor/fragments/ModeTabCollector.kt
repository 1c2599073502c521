/*
 * Maps each emitted SearchMode to its tab: the mode's position in fragment.tabs is used as the
 * index into searchTabs.
 */
package app.tallelor.fragments

import app.tallelor.kit.model.SearchMode
import com.google.android.material.tabs.TabLayout.Tab
import kotlinx.coroutines.flow.FlowCollector

class ModeTabCollector(private val collector: FlowCollector<Tab?>, private val fragment: SearchFragment) : FlowCollector<Any> {
	override suspend fun emit(value: Any) {
		// A mode missing from tabs gives indexOf -1, so getTabAt returns null and null is emitted.
		collector.emit(fragment.searchTabs.getTabAt(fragment.tabs.indexOf(value as SearchMode)))
	}
}
