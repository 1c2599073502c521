/*
 * Unchecked exception with a fixed message about the internal directory.
 */
package app.tallelor.libraries

class InternalDirNotAvailableException : RuntimeException("Internal directory not available")
