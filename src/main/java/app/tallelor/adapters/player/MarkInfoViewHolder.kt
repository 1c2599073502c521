package app.tallelor.adapters.player

import android.content.Context
import android.view.View
import app.tallelor.databinding.DialogMarkInfoDetailsBinding
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Mark
import app.tallelor.ui.controls.ColorSelector
import app.tallelor.viewmodels.dialog.MarkDetailViewModel

class MarkInfoViewHolder(val binding: DialogMarkInfoDetailsBinding) : MarkupInfoViewHolder(binding.root) {

    companion object {

        /**
         * Held in the companion, so one selector is shared by every holder. It is built from the
         * context passed on each display and released when dismissed.
         */
        private var popup: ColorSelector? = null
        val isShowingPopup: Boolean get() = popup != null && popup!!.isShowing

        fun displayPopup(
            context: Context,
            anchor: View,
            currentIndex: Int,
            selection: (index: Int) -> Unit
        ) {
            // Dismissed first so only one selector is ever visible before it is shown again.
            if (popup?.isShowing == true) {
                popup!!.dismiss()
            }
            popup = ColorSelector(context)

            popup!!.showAtLocation(currentIndex, anchor, selection)
        }

        fun dismissPopup() {
            if (popup == null)
                return

            // The instance is cleared so it does not hold on to the screen's context.
            popup!!.dismiss()
            popup = null
        }
    }

    override fun bind(resource: Resource, position: Int) {
        val mark = resource as Mark

        binding.viewModel = MarkDetailViewModel().initialize(mark, position)

        // Tapping the swatch toggles the selector: a second tap closes it.
        binding.themeColor.setOnClickListener {
            if (isShowingPopup) {
                dismissPopup()
                return@setOnClickListener
            }

            displayPopup(binding.root.context, binding.themeColor, mark.themeColorIndex) {
                binding.viewModel!!.themeColor = it
            }
        }
    }
}
