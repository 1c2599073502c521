/*
 * Exposes PitchFeature.setTranspose as a suspend callback bound to one pitch feature.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.PitchFeature

internal fun transposeSetter(pitch: PitchFeature): suspend (Long) -> Unit = pitch::setTranspose
