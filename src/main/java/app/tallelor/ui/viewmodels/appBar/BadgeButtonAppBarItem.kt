/*
 * Defines an app bar button item with text, an icon and an optional badge, with one binding for
 * the bar and one for the overflow menu. A builder assembles the Component config. Once jobs
 * start, the config's badge flow drives badgeShowing. A highlight notification from the bar picks
 * the colour selector, and a click runs the configured press action on the view model's coroutine
 * scope.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.AppBarItemBadgeButtonBinding
import app.tallelor.ui.databinding.AppBarItemBadgeButtonOverflowBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.viewmodels.launchCollectIf

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class BadgeButtonAppBarItem : OverflowableAppBarItem<
        BadgeButtonAppBarItem.Component,
        AppBarItemBadgeButtonBinding,
        AppBarItemBadgeButtonOverflowBinding
>(
    AppBarItem.FillType.Square,
    AppBarItemBadgeButtonBinding::class,
    AppBarItemBadgeButtonOverflowBinding::class
) {

    init {
        // The item takes the width of its content rather than a fixed width.
        fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // Config supplied through the builder: pressAction is read on click and isBadgeVisibleFlow
    // when jobs are created.
    interface Component: BindableViewModel.Config {
        val pressAction: () -> Unit
        val longPressAction: (() -> Unit)?

        val isBadgeVisibleFlow: StateFlow<Boolean>
    }

    class ComponentBuilderImpl : ComponentBuilderInterface {

        /**
         * Each setter forwards to this generated builder and returns this builder, so calls can be
         * chained before build().
         */
        private val wrapped = GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped()

        override fun pressAction(inVal: () -> Unit) = apply { wrapped.wrappedPressAction(inVal) }
        override fun longPressAction(inVal: (() -> Unit)?) = apply { wrapped.wrappedLongPressAction(inVal) }
        override fun isBadgeVisibleFlow(inVal: StateFlow<Boolean>) = apply { wrapped.wrappedIsBadgeVisibleFlow(inVal) }

        /**
         * Shorthand for a flow that always holds false, so badgeShowing stays false once the jobs
         * start.
         */
        override fun noBadge() = apply { isBadgeVisibleFlow(stateFlowOf(false)) }

        override fun assetProvider(inVal: () -> AssetProvider) = apply { wrapped.wrappedAssetProvider(inVal) }

        override fun build(): Component = wrapped.wrappedBuild()
    }

    companion object {
        fun builder(): ComponentBuilderInterface = ComponentBuilderImpl()
    }

    @get:Bindable
    var text: String?
        get() = getValue(::text)
        set(value) = setValue(::text, value)

    @get:Bindable
    var icon: Drawable?
        get() = getValue(::icon)
        set(value) = setValue(::icon, value)

    @get:Bindable
    var action: (() -> Unit)?
        get() = getValue(::action)
        set(value) = setValue(::action, value)

    @get:Bindable
    var color: ColorStateList?
        get() = getValue(::color)
        set(value) = setValue(::color, value)

    // An unset value reads as false, so the badge stays hidden until the flow first emits.
    @get:Bindable
    var badgeShowing: Boolean?
        get() = getValue(::badgeShowing, false)
        set(value) = setValue(::badgeShowing, value)

    interface ComponentBuilderInterface: GeneratedBadgeButtonAppBarItemComponent<ComponentBuilderImpl> {
        fun noBadge(): ComponentBuilderImpl
    }

    private var binding: AppBarItemBadgeButtonBinding? = null

    // Mirrors the configured badge visibility into badgeShowing
    override fun createJobs(): List<Job> = super.createJobs().launchCollectIf(
        viewModelScope,
        config.isBadgeVisibleFlow,
        ::badgeShowing::set
    )

    override fun onPropertyChanged(propertyId: Int) {
        super.onPropertyChanged(propertyId)

        // BaseAppBarViewModel sends this id to every item when the bar's highlight changes; true
        // picks the contrast selector and false the regular one.
        if (propertyId == BR.isHighlighted) {
            val colorRes = if (isHighlighted) {
                R.color.image_button_regular_text_contrast_selector
            } else {
                R.color.image_button_regular_text_selector
            }

            // The selector is resolved against the current activity, which must be non-null
            // whenever the highlight changes.
            this.color = ContextCompat.getColorStateList(TallelorUiComponent.manager.currentActivity.value!!, colorRes)
        }
    }

    // The press action runs in a coroutine launched on viewModelScope rather than directly in the
    // click callback.
    fun onClick() {
        viewModelScope.launch {
            config.pressAction()
        }.abandon()
    }

}
