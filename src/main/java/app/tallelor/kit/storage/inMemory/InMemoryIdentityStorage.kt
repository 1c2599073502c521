/*
 * In-memory store whose IDs come from Identity.identityExtractor, optionally seeded from a set.
 */
package app.tallelor.kit.storage.inMemory

import app.tallelor.kit.identity.Identity

class InMemoryIdentityStorage<ID : Any, I : Identity<ID>>(
  resources: Set<I>? = null
) : InMemoryStorage<ID, I>({ Identity.identityExtractor(it) }, resources)
