/*
 * An app bar item that shows a chosen theme color and opens a ColorSelector popup to change it.
 * The choice is stored as an index into the theme_colors array. Its setter tells the binding that
 * themeColor changed, and themeColor maps the index to a color, or to null while the index is
 * negative.
 */
package app.tallelor.ui.viewmodels.appBar

import android.view.View
import androidx.databinding.Bindable
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.controls.ColorSelector
import app.tallelor.ui.databinding.AppBarItemColorSelectorBinding
import app.tallelor.ui.databinding.BindableViewModel

class ColorSelectorAppBarItem : AppBarItem<BindableViewModel.Config, AppBarItemColorSelectorBinding>(
    fillType = AppBarItem.FillType.Square,
    appBarItemBindingKt = AppBarItemColorSelectorBinding::class
) {

    var onColorIndexChange: ((Int) -> Unit)? = null

    /**
     * Read from app resources on first access and cached after that.
     */
    val themeColors by lazy { TallelorUiComponent.resources.getIntArray(R.array.theme_colors) }

    @get:Bindable
    val themeColor: Int? get() = if (themeColorIndex < 0) null else themeColors[themeColorIndex]

    /**
     * -1 means no color is chosen; an index past the array's end makes reading themeColor throw.
     */
    var themeColorIndex: Int = -1
        set(value) {
            field = value
            notifyPropertyChanged(::themeColor)
        }

    fun showColorSelector(target: View) {
        ColorSelector(target.context).showAtLocation(themeColorIndex, target) {
            // Local state is updated first, so the callback already sees the new themeColor.
            themeColorIndex = it
            onColorIndexChange?.invoke(it)
        }
    }

}
