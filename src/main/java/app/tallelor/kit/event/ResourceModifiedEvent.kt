/*
 * Records a modified resource's id and value, plus a ChangeSet for it.
 */
package app.tallelor.kit.event

import app.tallelor.kit.storage.store.ChangeSet

data class ResourceModifiedEvent<ID, R>(override val resourceId: ID, val resource: R, val changeSet: ChangeSet<R>): SingleResourceEvent<ID, R>
