/*
 * Shows app-bar items in a popup as one data binding per item, stacked vertically below or above
 * an anchor view. processItems rebuilds the list and reuses bindings of a matching class from the
 * previous call. It inflates the rest through reflection, and show then places the popup.
 * showBelow sets both the stacking order and the placement, so it should have the same value for
 * both calls.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.databinding.ViewDataBinding

import app.tallelor.kit.util.Whitebox
import app.tallelor.ui.R
import app.tallelor.ui.viewmodels.appBar.OverflowableAppBarItem

import kotlin.reflect.KClass
import kotlin.reflect.full.staticFunctions

open class AppBarOverflow(private val context: Context) : PopupWindow(context) {
    private val container = LinearLayout(context)
    /**
     * Bindings currently shown, in the same order as their roots in the container.
     */
    private val bindings = mutableListOf<ViewDataBinding>()

    var showBelow = true

    init {
        container.layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL

        contentView = container
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = false
        // Keeps the RGB of controlBackgroundContrast and forces alpha to 0xEE (238 of 255), so the
        // popup is nearly opaque.
        setBackgroundDrawable(
            ColorDrawable(
                (context.getColor(R.color.controlBackgroundContrast) and 0x00FFFFFF) or 0xEE000000.toInt()
            )
        )
    }

    // Reuses a binding of the requested class if one is available, otherwise inflates a new one
    // through the binding's static inflate(LayoutInflater, ViewGroup, Boolean) method.
    private fun <T : ViewDataBinding> getBinding(recyclableBindings: MutableList<ViewDataBinding>, clazz: KClass<T>): T {
        // This is -1 when no binding of this class is left. A reused binding is removed from the
        // list so it is never handed out twice in one pass.
        val recyclableBinding = recyclableBindings.indexOfFirst { clazz.isInstance(it) }

        if (recyclableBinding < 0) {
            // first throws if the class has no static method with this signature. attachToParent
            // is false because processItems adds the root itself.
            val inflate = clazz.staticFunctions.first { method ->
                method.parameters.size == 3 && method.parameters[0].type.classifier == LayoutInflater::class && method.parameters[1].type.classifier == ViewGroup::class && method.parameters[2].type.classifier == Boolean::class
            }.call(LayoutInflater.from(context), container, false)

            return inflate as T
        } else {
            return recyclableBindings.removeAt(recyclableBinding) as T
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun processItems(items: List<OverflowableAppBarItem<*, *, *>>) {
        val oldBindings = bindings.toMutableList()
        bindings.clear()

        // The order is reversed when shown above, so the first item sits at the bottom, next to
        // the anchor.
        val iterator = if (showBelow) items.indices else items.indices.reversed()

        container.removeAllViews()
        iterator.forEach { i ->
            val item = items[i]
            val binding = getBinding(oldBindings, item.overflowItemBindingClass)
            container.addView(binding.root)
            bindings.add(binding)
            // The item becomes the binding's view model before it initializes the binding.
            Whitebox(binding, binding::class).invoke("setViewModel").withNoResult(item)
            Whitebox(item, item::class).invoke(item::initializeOverflowBinding).with(binding)
        }
        oldBindings.forEach { container.removeView(it.root) }
    }

    fun show(anchor: View) {
        if (showBelow) {
            showAsDropDown(anchor)

        } else {
            // Measuring with unspecified size gives the popup's full height. For example, a 300 px
            // popup over a 56 px anchor gets a y offset of -356, which moves it from below the
            // anchor to just above it.
            contentView.measure(0, 0)
            showAsDropDown(anchor, 0, -(contentView.measuredHeight + anchor.measuredHeight), 0)
        }
    }
}
