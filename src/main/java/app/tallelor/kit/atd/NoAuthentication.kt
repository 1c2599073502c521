/*
 * Raised when an operation needs account or purchase authorization and none exists.
 */
package app.tallelor.kit.atd

class NoAuthentication : RuntimeException("No authentication available")
