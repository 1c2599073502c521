/*
 * Unchecked exception that always carries the fixed message Paginator is already running.
 */
package app.tallelor.kit.resources

class PaginatorIsAlreadyLoadingException : RuntimeException("Paginator is already running")
