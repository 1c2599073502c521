/*
 * Read-only accessor that returns the receiver's project as a non-null Project.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.resources.models.Project

internal class ProjectRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): Project = receiver.project
}
