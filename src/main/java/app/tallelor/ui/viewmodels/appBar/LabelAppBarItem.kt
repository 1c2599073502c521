/*
 * Defines the view model for an app bar item that shows a text label, with a separate binding for
 * its overflow form. text and ellipsize are stored through the base class's getValue and setValue,
 * keyed by their property references.
 */
package app.tallelor.ui.viewmodels.appBar

import android.text.TextUtils
import androidx.databinding.Bindable
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.databinding.AppBarItemLabelBinding
import app.tallelor.ui.databinding.AppBarItemLabelOverflowBinding
import app.tallelor.ui.databinding.BindableViewModel

/**
 * A label app bar item, just displays the provided text, nothing more.
 */
class LabelAppBarItem : OverflowableAppBarItem<BindableViewModel.Config, AppBarItemLabelBinding, AppBarItemLabelOverflowBinding>(
    AppBarItem.FillType.Stretch,
    AppBarItemLabelBinding::class,
    AppBarItemLabelOverflowBinding::class
) {
    @get:Bindable
    var text: String?
        get() = getValue(this::text)
        set(value) = setValue(this::text, value)

    /**
     * Passes TruncateAt.END as the default to getValue.
     */
    @get:Bindable
    var ellipsize: TextUtils.TruncateAt
        get() = getValue(this::ellipsize, TextUtils.TruncateAt.END)
        set(value) = setValue(this::ellipsize, value)

    enum class TextSize { Small, Medium, Large }

    /**
     * textSizeEnum is not Bindable itself. Its setter notifies textSizeDimension so bound views
     * read the new size; without that call they would keep the old size.
     */
    var textSizeEnum: TextSize = TextSize.Large
        set(value) {
            field = value
            notifyPropertyChanged(::textSizeDimension)
        }

    /**
     * Computed again on every read. For example, Medium maps to R.dimen.text_size_medium, which
     * Resources.getDimension returns in pixels for the current display.
     */
    @get:Bindable
    val textSizeDimension: Float
        get() = TallelorUiComponent.resources.getDimension(
            when(textSizeEnum) {
                TextSize.Small -> R.dimen.text_size_small
                TextSize.Medium -> R.dimen.text_size_medium
                TextSize.Large -> R.dimen.text_size_large
            }
        )

    init {
        stretchWeight = 1f // let the label stretch to fill all available space, by default
    }
}
