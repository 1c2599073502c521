/*
 * Returns the receiver's projectSettings, which may be null; it offers no setter.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectSettingsRefB(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectSettings
}
