/*
 * Names the per-scope function type that builds an engine from a config.
 */
package app.tallelor.kit.audioEngine.registry

import app.tallelor.kit.audioEngine.BaseAudioEngine

typealias AudioEngineCreator = (AudioEngineProvider.Config) -> BaseAudioEngine
