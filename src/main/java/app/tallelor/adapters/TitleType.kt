/*
 * Enumerates four title kinds: songs, artists, albums and projects.
 */
package app.tallelor.adapters

enum class TitleType { SONGS_TITLE, ARTISTS_TITLE, ALBUMS_TITLE, PROJECTS_TITLE }
