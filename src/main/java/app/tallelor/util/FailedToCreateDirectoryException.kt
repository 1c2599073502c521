/*
 * Unchecked exception whose message names the directory that could not be created.
 */
package app.tallelor.util

class FailedToCreateDirectoryException(directory: String) :
    RuntimeException("Failed to create directory, $directory")
