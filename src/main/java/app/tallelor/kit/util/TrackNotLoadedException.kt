/*
 * Module-internal unchecked exception whose message is fixed to no track loaded.
 */
package app.tallelor.kit.util

internal class TrackNotLoadedException : RuntimeException("No track was loaded")
