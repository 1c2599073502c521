package app.tallelor.util

/**
 * Unchecked exception. The message names the URI whose storage path could not be found.
 */
class UnableToFindExternalStorageException(
    uri: String,
) : RuntimeException("Unable to find the external storage of $uri")
