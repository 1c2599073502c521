/*
 * Exposes one Mark's fields to data binding for a detail dialog. Each bindable getter reads
 * straight from the mark, and each setter writes back to the mark and then notifies. initialize
 * must run before any mark-backed property is read, because it assigns the lateinit mark and then
 * notifies every bindable property so bound views refresh. Theme colors come from a resource array
 * indexed by the mark's stored color index, and updateTheme steps through that array.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.resources.models.Mark
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class MarkDetailViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    /**
     * Assigned only in initialize, so reading any mark-backed property earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mark: Mark
    /**
     * Loaded from resources on first access, which is either a themeColor read or an updateTheme
     * call.
     */
    private val themeColors: IntArray by lazy { MainComponent.resources.getIntArray(R.array.theme_colors) }
    // position of the mark, shown in the default names
    private var index = -1

    /**
     * Formats the name with index, so it reads -1 until initialize sets the real position.
     */
    @get:Bindable
    val defaultShortName: String
        get() = MainComponent.resources.getString(R.string.mark_default_short_name, index)

    @get:Bindable
    val defaultLongName: String
        get() = MainComponent.resources.getString(R.string.mark_default_long_name, index)

    @get:Bindable
    var shortName: String
        get() = mark.shortName
        set(value) {
            mark.shortName = value
            notifyPropertyChanged(MarkDetailViewModel::shortName)
        }

    @get:Bindable
    var longName: String
        get() = mark.longName
        set(value) {
            mark.longName = value
            notifyPropertyChanged(MarkDetailViewModel::longName)
        }

    @get:Bindable
    var notes: String
        get() = mark.notes
        set(value) {
            mark.notes = value
            notifyPropertyChanged(MarkDetailViewModel::notes)
        }

    @get:Bindable
    var locked: Boolean
        get() = mark.locked
        set(value) {
            mark.locked = value
            notifyPropertyChanged(MarkDetailViewModel::locked)
        }

    @get:Bindable
    var skipped: Boolean
        get() = mark.skipped
        set(value) {
            mark.skipped = value
            notifyPropertyChanged(MarkDetailViewModel::skipped)
        }

    /**
     * The getter maps the mark's stored index to a color in the resource array, so the index must
     * lie within that array's bounds.
     */
    @get:Bindable
    var themeColor: Int
        get() = themeColors[mark.themeColorIndex]
        set(value) {
            mark.themeColorIndex = value
            notifyPropertyChanged(MarkDetailViewModel::themeColor)
        }

    var updateTheme: () -> Unit

    /**
     * The wrap is done with a modulo, so with a five-color array, index 4 goes back to 0 while
     * index 2 moves to 3.
     */
    init {
        // cycles the mark to the next theme color
        updateTheme = {
            mark.themeColorIndex = (mark.themeColorIndex + 1) % themeColors.size
            notifyPropertiesChanged(
                MarkDetailViewModel::themeColor
            )
        }
    }

    /**
     * Returns this so the caller can create and initialize the model in a single expression.
     */
    fun initialize(mark: Mark, index: Int): MarkDetailViewModel {
        this.mark = mark
        this.index = index
        notifyPropertiesChanged(
            MarkDetailViewModel::defaultShortName,
            MarkDetailViewModel::defaultLongName,
            MarkDetailViewModel::shortName,
            MarkDetailViewModel::longName,
            MarkDetailViewModel::notes,
            MarkDetailViewModel::locked,
            MarkDetailViewModel::skipped,
            MarkDetailViewModel::themeColor
        )
        return this
    }
}
