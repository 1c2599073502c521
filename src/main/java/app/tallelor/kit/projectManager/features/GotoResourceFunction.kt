/*
 * Callable wrapper that passes a time point on to the given feature's gotoResource.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.TimePoint

class GotoResourceFunction(
    private val receiver: MarkupFeature
) {

    suspend operator fun invoke(point: TimePoint) =
        receiver.gotoResource(point)

}
