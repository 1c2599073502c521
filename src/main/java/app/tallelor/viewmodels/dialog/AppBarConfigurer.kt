/*
 * Fills a ProjectInfoAppBarViewModel from the model's config when called as a function, capping it
 * at four items and wiring close to dismiss the model.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.viewmodels.controls.appBars.ProjectInfoAppBarViewModel

internal class AppBarConfigurer(
  private val model: ProjectInfoViewModel,
) : Function1<ProjectInfoAppBarViewModel, Unit> {
  override operator fun invoke(appBar: ProjectInfoAppBarViewModel): Unit
      {
    appBar.maxItems = 4
    // Each call builds a new DismissAction bound to the same model.
    appBar.initialize(
        playbackSettings = model.config.playbackSettings,
        closeAction = DismissAction(receiver = model),
        pauseAtEndLongPressAction =
            model.config.pauseAtEndLongPressAction,
        repeatLongPressAction = model.config.repeatLongPressAction)
  }
}
