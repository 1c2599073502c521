/*
 * Exposes Transport::desiredPosition as a reference, and PlayheadPositionFlow replaces its null
 * values with the current playhead position.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport

import kotlin.reflect.KMutableProperty1

internal val playheadDesiredPosition: KMutableProperty1<Transport, Time?>
        get() = Transport::desiredPosition
