/*
 * Exposes the transport's seekLock flag, which chooses the playhead source in emitPlayheadSource,
 * as a property reference.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.model.Transport

import kotlin.reflect.KMutableProperty1

internal val seekLockProperty: KMutableProperty1<Transport, Boolean>
        get() = Transport::seekLock
