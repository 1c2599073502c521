/*
 * Exception whose message names the key of a download already under way.
 */
package app.tallelor.kit.downloads

class DownloadAlreadyInProgressException(key: String) : RuntimeException("Download already in progress for key '$key'")
