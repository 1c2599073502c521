/*
 * Lists the pages a player menu can show, currently only Marks.
 */
package app.tallelor.controls

enum class PlayerMenuPage {
    Marks
}
