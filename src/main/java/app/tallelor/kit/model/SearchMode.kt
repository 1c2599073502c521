/*
 * Lists the four sources a search can target, in declaration order.
 */
package app.tallelor.kit.model

enum class SearchMode {
    PROJECTS,
    DEVICE,
    APPLE_MUSIC,
    SPOTIFY
}
