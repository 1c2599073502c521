/*
 * Creates one DemixResourceProvider from the given file provider at construction and exposes it as
 * this registration's library, typed as ResourceProvider.
 */
package app.tallelor.libraries.registration

import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.storage.FileProvider

class DemixResourceProviderRegistration(
    fileProvider: FileProvider,
) : Registration {
    override val library: ResourceProvider = DemixResourceProvider(fileProvider)
}
