package app.tallelor.kit.resources.models

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID

/**
 * Registers the new mark under the markSet URID and returns it.
 */
suspend fun MutableResourceProvider.createInlineMark(pos: Time, shortName: String, longName: String, markSet: URID): Mark
= register(Mark(pos, shortName, longName), markSet)
