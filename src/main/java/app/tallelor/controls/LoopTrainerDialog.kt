/*
 * Shows a bottom-anchored dialog for editing a loop trainer and its sound settings, creating its
 * view models on the first show call and reusing them on later calls. show must run before
 * createView, because createView binds the lateinit view model and app bar view model that show
 * creates. createView then wires three spinners to the inflated layout. The app bar holds a close
 * button that dismisses the dialog and a header label.
 */
package app.tallelor.controls

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.DialogLoopTrainerBinding
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.toMutable
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerDialogViewModel

class LoopTrainerDialog : TallelorDialog(true, Gravity.BOTTOM) {

  companion object {
    val TAG: String = LoopTrainerDialog::class.java.simpleName
  }

  private lateinit var binding: DialogLoopTrainerBinding
  private lateinit var viewModel: LoopTrainerDialogViewModel
  private lateinit var appBarViewModel: AppBarViewModel

  /**
   * Snackbars attach to the root of the inflated layout, so this is only valid after createView
   * has set binding.
   */
  override val snackViewPlaceholder: ViewGroup
    get() = binding.root as ViewGroup

  override fun createView(layoutInflater: LayoutInflater): View {
    binding = DialogLoopTrainerBinding.inflate(layoutInflater, null, false)
    binding.viewModel = viewModel
    binding.appBar.viewModel = appBarViewModel
    viewModel.tempo.tempoEndType.initializeSpinner(binding.tempo.tempoEndType)
    viewModel.fifths.startingKey.initializeSpinner(binding.fifths.keySelection)
    viewModel.endTransition.initializeSpinner(binding.loopTrainerEndTransition)
    return binding.root
  }

  fun show(loopTrainer: LoopTrainer, soundSettings: SoundSettings) {
    // With no current activity, the call returns without creating view models or showing anything.
    val activity = MainComponent.manager.currentActivity.value ?: return

    // Only the first call builds the view model, so a later call with a different loopTrainer or
    // soundSettings keeps the values passed the first time.
    if (!this::viewModel.isInitialized) {
      this.viewModel = ViewModelUtil.ofClass(
        LoopTrainerDialogViewModel::class.java,
        activity, activity,
        null,
        LoopTrainerDialogViewModel.builder()
          .loopTrainer(loopTrainer)
          .soundSettings(soundSettings)
          .saveProject(
            MainComponent.resourceManager.get(AppScope.TALLELOR).toMutable()::save
          ),
        false,
        null
      )
    }


    if (!this::appBarViewModel.isInitialized) {
      this.appBarViewModel = ViewModelUtil.ofClass(
        AppBarViewModel::class.java,
        activity, activity,
        null,
        BindableViewModel.defaultConfig(),
        true,
        null
      )
      appBarViewModel.maxItems = 3
      appBarViewModel.items = appBarViewModel.itemBuilder()
        .addItem(ButtonAppBarItem::class) {
          icon = activity.getDrawable(R.drawable.ic_close)
          text = activity.getString(R.string.content_desc_nav_close)
          action = this@LoopTrainerDialog::dismiss
        }
        .addItem(LabelAppBarItem::class) {
          text = activity.getString(R.string.loop_trainer_header)
        }
        .toMutableList()
    }

    // TAG, the simple class name, is used as the fragment tag.
    show(activity.supportFragmentManager, TAG)
  }
}
