/*
 * Runtime failure carrying a reason why a transaction's file could not be downloaded.
 */
package app.tallelor.kit.atd

class FailedToDownloadFileException(reason: String) : RuntimeException(reason)
