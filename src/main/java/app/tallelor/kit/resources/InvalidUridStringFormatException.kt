package app.tallelor.kit.resources

/**
 * Exception for invalid URID string formatting
 */
class InvalidUridStringFormatException(message: String) : RuntimeException(message)
