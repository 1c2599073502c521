/*
 * In-memory store keyed by URID, extracted with Resource.identityExtractor and optionally seeded.
 */
package app.tallelor.kit.storage.inMemory

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

class InMemoryResourceStorage<R : Resource>(
  resources: Set<R>? = null
) : InMemoryStorage<URID, R>({ Resource.identityExtractor(it) }, resources)
