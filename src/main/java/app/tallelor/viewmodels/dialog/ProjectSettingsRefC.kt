/*
 * Read-only accessor for the receiver's projectSettings string; reads may give null.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectSettingsRefC(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectSettings
}
