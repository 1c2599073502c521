/*
 * An id-keyed label. The empty companion lets extensions be declared on Tag.Companion.
 */
package app.tallelor.kit.messaging

/**
 * Labels a message; tags with the same id are equal.
 */
data class Tag(val id: String) {
    companion object
}
