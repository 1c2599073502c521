/*
 * Runtime error raised when the picked directory cannot be read.
 */
package app.tallelor.ui.storage

class InvalidStateNoReadAccessException(): RuntimeException("Expected read access")
