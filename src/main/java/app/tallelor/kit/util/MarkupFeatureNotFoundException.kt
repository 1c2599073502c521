/*
 * Runtime exception whose message defaults to a fixed markup-feature text.
 */
package app.tallelor.kit.util

class MarkupFeatureNotFoundException(message: String = "Markup ProjectFeature Not Found Exception"): RuntimeException(message)
