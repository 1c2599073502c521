/*
 * A clickable tab view that inflates its binding into itself and passes its view model straight
 * through to that binding. A click reaches the activation listener only when the view model
 * reports that the tab can be activated. Selection changes swap the background and mark the
 * content, label and icon children selected, so they restyle together.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import app.tallelor.ui.databinding.DynamicTabItemBinding
import app.tallelor.ui.viewmodels.DynamicTabViewModel

class DynamicTabItem : FrameLayout {

    val binding: DynamicTabItemBinding

    interface ActivationListener {
        fun onActivated()
    }

    var viewModel: DynamicTabViewModel?
        get() = binding.viewModel
        set(value) {
            binding.viewModel = value
        }
    var onActivated: ActivationListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = DynamicTabItemBinding.inflate(inflater, this, true)

        isClickable = true
        isFocusable = true

        // The view starts with the unselected background; setSelected replaces it whenever the
        // selection changes.
        background = BrowserTab.getBackgroundColor(context, false)

        setOnClickListener {
            // Comparing with true counts a null view model as not activatable, so clicks do
            // nothing until a view model is set.
            if (viewModel?.canBeActivated() == true) {
                onActivated?.onActivated()
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        background = BrowserTab.getBackgroundColor(context, selected)
        binding.content.isSelected = selected
        binding.label.isSelected = selected
        binding.icon.isSelected = selected
    }
}
