/*
 * Declares three update force levels, ordered Ignored, Optional, Mandatory.
 */
package app.tallelor.ui

enum class UpdateForceLevel {
    Ignored,
    Optional,
    Mandatory
}
