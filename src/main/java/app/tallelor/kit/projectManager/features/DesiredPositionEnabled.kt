/*
 * Exposes Transport::desiredPosition, the same nullable property that playheadDesiredPosition
 * returns, as a reflective read-write reference.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport

import kotlin.reflect.KMutableProperty1

internal val desiredPositionEnabled: KMutableProperty1<Transport, Time?>
        get() = Transport::desiredPosition
