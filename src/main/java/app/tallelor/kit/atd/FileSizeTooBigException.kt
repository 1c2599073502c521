/*
 * Rejects a file whose byte size exceeds the maximum, keeping both sizes for callers.
 */
package app.tallelor.kit.atd

class FileSizeTooBigException(val size: Long, val maxSize: Long) : RuntimeException("File size is too big. Maximum is $maxSize bytes, but file was $size bytes")
