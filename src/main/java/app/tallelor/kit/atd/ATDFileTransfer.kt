/*
 * Holds a transfer URL whose exp, in milliseconds, feeds both a Date and a microsecond Time.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time
import java.util.Date

data class ATDFileTransfer(
    val url: String,
    val exp: Long
) {
    val expirationDate: Date by lazy { Date(exp) }
    val expirationTime: Time by lazy { Time(exp * 1000) }
}
