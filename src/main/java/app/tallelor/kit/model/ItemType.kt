/*
 * Lists the item kinds, including inset variants, title, back, no-result and loading entries.
 */
package app.tallelor.kit.model

enum class ItemType {
    SONG,
    INSET_SONG,
    ARTIST,
    ALBUM,
    PROJECT,
    INSET_PROJECT,
    PLAYLIST,
    TITLE,
    BACK,
    NO_RESULT,
    INSET_NO_RESULT,
    LOADING_INDICATOR,
}
