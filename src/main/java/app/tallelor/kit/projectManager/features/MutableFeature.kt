package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.MutableResourceProvider

abstract class MutableFeature(
    @PublishedApi internal val resourceProvider: MutableResourceProvider
) : Feature() {

    /** Saves resources after the call (even if it fails), then returns the call result */
    protected suspend inline fun <R> postSave(block: () -> R): R = try {
        // Save runs even when block throws, so partial setting changes still persist.
        block()
    } finally {
        resourceProvider.save()
    }
}
