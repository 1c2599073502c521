package app.tallelor.kit.projectManager

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.projectManager.features.MarkupFeature

import kotlin.Pair

// The trailing flag parameter of setLoopPosition keeps its default value.
internal fun loopPositionSetter(markup: MarkupFeature): suspend (Time, Time) -> Pair<Time, Time> =
        markup::setLoopPosition
