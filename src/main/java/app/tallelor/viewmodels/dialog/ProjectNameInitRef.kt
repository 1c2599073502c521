/*
 * Bound accessor for the receiver's projectName; reads may give null, writes take non-null.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectNameInitRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectName

  public fun `set`(`value`: String) {
    receiver.projectName = value
  }
}
