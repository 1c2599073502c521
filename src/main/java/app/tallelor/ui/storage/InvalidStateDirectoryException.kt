/*
 * Runtime error raised when the picked document is not a directory.
 */
package app.tallelor.ui.storage

class InvalidStateDirectoryException() : RuntimeException("Expected a directory")
