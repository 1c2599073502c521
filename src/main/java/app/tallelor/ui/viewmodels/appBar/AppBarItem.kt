/*
 * Base view model for an app bar item, with a bindable tag, fill type and visual state, and a
 * highlight taken from the app bar it is bound to. Subclasses name their binding class and can set
 * up that binding in initializeBinding. A nested gesture listener sets the view's pressed state on
 * down and clears it on up or long press. It also forwards press and long press to callbacks.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.res.ColorStateList
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.databinding.ViewDataBinding
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.utils.TallelorGestureDetector
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlin.reflect.KClass

abstract class AppBarItem<C : BindableViewModel.Config, T : ViewDataBinding>(
    fillType: FillType,
    val appBarItemBindingKt: KClass<T>,
) : LifecycleViewModel<C>(BR::class) {
    private var parent: BaseAppBarViewModel<*>? = null
    var stretchWeight: Float? = null
    var fixedWidth: Int? = null

    @get:Bindable
    var tag: String
        get() = getValue(::tag, "")
        set(value) = setValue(::tag, value)

    /**
     * Derived from the bound parent, so it reads false until bindParent has run.
     */
    @get:Bindable
    val isHighlighted: Boolean
        get() = parent?.isHighlighted ?: false

    @get:Bindable
    var fillType: FillType
        get() = getValue(::fillType, FillType.Fixed)
        set(value) = setValue(::fillType, value)

    @get:Bindable
    var visualState: VisualState
        get() = getValue(::visualState, VisualState.Normal)
        set(value) = setValue(::visualState, value)

    init {
        // Stores the constructor's fill type through the setter; otherwise the getter would fall
        // back to Fixed.
        setValue(this::fillType, fillType)
    }

    /**
     * Returns the item itself so binding can be chained onto construction.
     */
    fun bindParent(parent: BaseAppBarViewModel<*>): AppBarItem<C, T> {
        this.parent = parent

        return this
    }

    open fun initializeBinding(binding: T) {}

    enum class FillType {
        Fixed,
        Stretch,
        Square,
    }

    enum class VisualState {
        Normal,
        Disabled,
        Hidden,
    }

    companion object {
        /**
         * Needs a current activity, because the !! throws when none is set.
         */
        @JvmStatic
        fun resolveColourStateList(id: Int): ColorStateList? =
            ContextCompat.getColorStateList(TallelorUiComponent.manager.currentActivity.value!!, id)
    }

    class AppBarPressAndLongPressGestureListener(
        val onPress: () -> Unit,
        val onLongPress: () -> Unit,
    ) : TallelorGestureDetector.SimpleListener() {
        override fun onDown(ev: MotionEvent): Boolean {
            view?.isPressed = true

            return true
        }

        override fun onUp(ev: MotionEvent): Boolean {
            view?.isPressed = false
            onPress()

            return true
        }

        /**
         * Runs the callback before clearing the pressed state, whereas onUp clears it first.
         */
        override fun onLongPress(ev: MotionEvent) {
            onLongPress.invoke()
            view?.isPressed = false
        }
    }
}
