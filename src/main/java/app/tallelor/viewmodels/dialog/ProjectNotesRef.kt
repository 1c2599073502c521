/*
 * Reads the receiver's nullable projectNotes and sets it from a non-null String.
 */
package app.tallelor.viewmodels.dialog

internal class ProjectNotesRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.projectNotes

  public fun `set`(`value`: String) {
    receiver.projectNotes = value
  }
}
