/*
 * Maps each emitted feature list to its first MarkupFeature, or null when none is present; each
 * collection of this flow collects the source anew.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.FeatureList
import app.tallelor.kit.projectManager.features.MarkupFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstMarkupFeatureFlow(
    private val source: Flow<FeatureList>,
) : Flow<MarkupFeature?> {
    override suspend fun collect(collector: FlowCollector<MarkupFeature?>) {
        source.collect(object : FlowCollector<FeatureList> {
            override suspend fun emit(value: FeatureList) {
                // firstOrNull gives null on no match, and the as? cast keeps it null.
                collector.emit(value.firstOrNull { it.instanceOf(MarkupFeature::class) } as? MarkupFeature)
            }
        })
    }
}
