/*
 * Unchecked exception with a fixed message for an unavailable SAFResolver.
 */
package app.tallelor.libraries

class SAFResolverNotAvailableException : RuntimeException("SAFResolver no longer available")
