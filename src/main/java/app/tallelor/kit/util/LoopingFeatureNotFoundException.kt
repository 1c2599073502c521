/*
 * Runtime exception whose message defaults to a fixed looping-feature text.
 */
package app.tallelor.kit.util

class LoopingFeatureNotFoundException(message: String = "Looping ProjectFeature Not Found Exception"): RuntimeException(message)
