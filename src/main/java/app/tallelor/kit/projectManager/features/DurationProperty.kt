/*
 * Exposes the transport's non-null duration as a reflective read-write property reference.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport

import kotlin.reflect.KMutableProperty1

internal val durationProperty: KMutableProperty1<Transport, Time>
        get() = Transport::duration
