/*
 * Reads the receiver's nullable projectName and writes it with a non-null String.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectNameRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectName

  public fun `set`(`value`: String) {
    receiver.projectName = value
  }
}
