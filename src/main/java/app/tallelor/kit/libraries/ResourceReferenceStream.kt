/*
 * Maps a resource to a Java Stream over the URIDs in its getAllResourceReferences collection.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import java.util.stream.Stream

internal object ResourceReferenceStream : (Resource) -> Stream<out URID> {
    override fun invoke(resource: Resource): Stream<out URID> =
        resource.getAllResourceReferences().stream()
}
