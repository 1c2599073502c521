/*
 * Exposes the transport's non-null playhead position as a reflective read-write property reference
 * for flowFor.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport

import kotlin.reflect.KMutableProperty1

internal val playheadPositionProperty: KMutableProperty1<Transport, Time>
        get() = Transport::playheadPosition
