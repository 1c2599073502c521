/*
 * Turns a flow of SearchMode values into a flow of matching tabs, or null, by collecting through
 * ModeTabCollector.
 */
package app.tallelor.fragments

import com.google.android.material.tabs.TabLayout.Tab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabFlow(private val source: Flow<Any>, private val fragment: SearchFragment) : Flow<Tab?> {
	override suspend fun collect(collector: FlowCollector<Tab?>) = source.collect(ModeTabCollector(collector, fragment))
}
