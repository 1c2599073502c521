/*
 * Read-only accessor for the receiver's nullable projectSettings string, with no setter.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectSettingsRefA(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectSettings
}
