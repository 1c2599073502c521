/*
 * Turns a LoopingFeature into a suspend callback that sets looping on or off.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.LoopingFeature

internal fun loopingEnabledSetter(looping: LoopingFeature): suspend (Boolean) -> Unit = looping::setLoopingEnabled
