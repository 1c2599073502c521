/*
 * Creates a new temporary .ini file, writes a string resource formatted with the view model's
 * transaction and state values into it, and returns the file.
 */
package app.tallelor.atd.viewModel

import app.tallelor.R
import java.io.File

class CreateSongInfoFile(private val model: ATDStatusViewModel) {
    operator fun invoke(): File {
        val file = File.createTempFile("atd_song_", ".ini")
        val assetProvider = model.assetProvider
        // When state or one of its fields is null, the literal text "null" is written in its
        // place.
        file.writeText(
            assetProvider.getString(
                R.string.atd_song_info,
                model.config.transaction.key,
                model.config.transaction.user,
                model.state?.status?.value ?: "null",
                model.state?.mode?.value ?: "null",
                model.state?.attempt?.toString() ?: "null"
            )
        )
        return file
    }
}
