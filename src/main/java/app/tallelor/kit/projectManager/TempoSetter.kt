/*
 * Exposes TempoFeature.setTempo as a suspend callback taking a Long tempo.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.TempoFeature

internal fun tempoSetter(tempo: TempoFeature): suspend (Long) -> Unit = tempo::setTempo
