/*
 * No-argument callback that calls dismiss on the receiver view model.
 */
package app.tallelor.viewmodels.dialog

internal class DismissAction(
  private val receiver: ProjectInfoViewModel,
) : Function0<Unit> {
  override operator fun invoke(): Unit
      {
    receiver.dismiss()
  }
}
