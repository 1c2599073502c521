/*
 * Holds a reference to Transport's duration property.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.model.Transport

internal val durationProperty = Transport::duration
