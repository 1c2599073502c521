/*
 * Names the public storage folders, each holding the matching `Environment` directory constant in
 * `uri`, e.g. `Music` holds `DIRECTORY_MUSIC`.
 */
package app.tallelor.kit.storage

import android.os.Environment

import java.util.Objects

enum class PublicDirectory(val uri: String) {

    /**
     * `requireNonNull` throws `NullPointerException` with this message during enum initialization
     * if a constant is null.
     */
    Music(Objects.requireNonNull(Environment.DIRECTORY_MUSIC, "DIRECTORY_MUSIC must not be null")),
    DCIM(Objects.requireNonNull(Environment.DIRECTORY_DCIM, "DIRECTORY_DCIM must not be null")),
    Documents(Objects.requireNonNull(Environment.DIRECTORY_DOCUMENTS, "DIRECTORY_DOCUMENTS must not be null")),
    Downloads(Objects.requireNonNull(Environment.DIRECTORY_DOWNLOADS, "DIRECTORY_DOWNLOADS must not be null")),
    Movies(Objects.requireNonNull(Environment.DIRECTORY_MOVIES, "DIRECTORY_MOVIES must not be null"))
}
