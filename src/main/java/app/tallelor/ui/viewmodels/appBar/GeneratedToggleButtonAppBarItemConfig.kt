package app.tallelor.ui.viewmodels.appBar

import android.graphics.drawable.Drawable
import app.tallelor.ui.databinding.BindableViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Config builder interface for configuration of [ToggleButtonAppBarItem]
 */
interface GeneratedToggleButtonAppBarItemConfig<SELF: GeneratedToggleButtonAppBarItemConfig<SELF>> : BindableViewModel.ConfigBuilder<SELF, ToggleButtonAppBarItem.Config> {
    /**
     * Called when the ToggleButton is pressed.
     */
    fun pressAction(inVal: ((Boolean) -> Unit)): SELF
    /**
     * Called when the ToggleButton is long pressed.
     */
    fun longPressAction(inVal: (() -> Unit)?): SELF
    /**
     * Sets the checked state of the ToggleButton
     */
    fun isCheckedFlow(inVal: StateFlow<Boolean>): SELF
    /**
     * Sets the text of the ToggleButton
     */
    fun textFlow(inVal: StateFlow<String?>?): SELF
    /**
     * Sets the icon of the ToggleButton to the given Drawable.
     */
    fun iconFlow(inVal: StateFlow<Drawable?>?): SELF
    /**
     * Sets the icon that should be displayed when ToggleButton is enabled.
     */
    fun iconEnabledFlow(inVal: StateFlow<Drawable?>?): SELF
}
