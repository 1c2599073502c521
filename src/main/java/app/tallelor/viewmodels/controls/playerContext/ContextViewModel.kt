package app.tallelor.viewmodels.controls.playerContext

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.controls.MarkupInfoDialog
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.projectManager.commandManager.commands.DeselectAllCommand
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.RxSet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base view model for the player context app bar, which is visible while a selection exists
 */
abstract class ContextViewModel : AppBarViewModel(BR::class) {

    @get:Bindable
    var isVisible by bindable(false, BR.visible)

    protected var selection: RxSet<URID>? = null

    init {
        isHighlighted = true
        overflowMenuShowBelow = false
    }

    /**
     * Stores the new selection and updates the visibility
     * @param selection: the current selection of URIDs
     */
    fun handleSelectionChange(selection: RxSet<URID>?) {
        // The selection is stored even when null, but a null selection leaves visibility unchanged
        // and skips onSelectionChange.
        this.selection = selection
        if (selection == null) return

        // The bar shows only while at least one URID is selected.
        isVisible = !selection.isEmpty()

        onSelectionChange(selection)
    }

    /**
     * Called by [handleSelectionChange]
     * @param selection: the current selection of URIDs
     */
    protected abstract fun onSelectionChange(selection: RxSet<URID>)

    /**
     * Deselects everything and then dismisses the overflow menu
     * **/
    protected open fun dismissSelection() {
        // With no open project nothing is deselected, but the menu is still dismissed.
        TallelorUiComponent.tallelorKit.projectManager?.commandManager?.add(
            DeselectAllCommand()
        )
        dismissOverflowMenu?.invoke()
    }

    /**
     * Shows a [MarkupInfoDialog] for the given selection of URIDs
     *
     * @param selection the selection of URIDs to show markup info for
     */
    protected fun showMarkupInfoDialog(selection: Collection<URID>): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // Markups are loaded off the main thread; the dialog is then shown back on Main.
            val markups = withContext(Dispatchers.Default) {
                MainComponent.resourceManager.get(AppScope.TALLELOR)
                    .getAll(selection)
                    .mapNotNull { it.second }
            }

            val markupInfoDialog = MarkupInfoDialog()
            // This requires a current activity that is an AppCompatActivity, or it throws.
            val activity = MainComponent.manager.currentActivity.value!!
            val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
            // The selection must resolve to at least one markup, since first() throws on an empty
            // list.
            markupInfoDialog.show(fragmentManager, markups.first(), markups)
        }
    }
}
