/*
 * Runtime error raised when the picked directory cannot be written.
 */
package app.tallelor.ui.storage

class InvalidStateNoWriteAccessException(): RuntimeException("Expected write access")
