/*
 * Describes a project track whose file is missing; fileSize and filePath are mutable and default
 * to null.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.resources.models.Project

data class MissingFileParameters(
    val project: Project,
    val projectName: String?,
    val songTitle: String,
    val songArtist: String,
    val songAlbum: String,
    val duration: String,
    var fileSize: String? = null,
    var filePath: String? = null
)
