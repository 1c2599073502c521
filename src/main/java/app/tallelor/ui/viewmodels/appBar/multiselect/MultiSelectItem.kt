/*
 * A RelativeLayout that puts a checkbox at its start and a content container after it. Every child
 * added through the addView overloads, including XML children, goes into the container. Through an
 * observer, the checkbox's visibility and checked state follow the attached
 * MultiSelectItemViewModel. Each checkbox change is reported back to that model. A click toggles
 * the checkbox while multi-select is active and otherwise reports an item selection. A long click
 * starts selection.
 */
package app.tallelor.ui.viewmodels.appBar.multiselect

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatCheckBox

import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BindableViewModelObserver
import app.tallelor.ui.databinding.adapters.booleanToVisible

class MultiSelectItem<ITEM_ID : Any>(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The observer is moved from the old model to the new one, and the checkbox is synced at once
     * because the observer reacts only to later changes; a null model counts as inactive and
     * unchecked.
     */
    var viewModel: MultiSelectItemViewModel<ITEM_ID, *>? = null
        set(value) {
            field?.removeOnPropertyChangedCallback(viewModelMonitor)
            field = value
            field?.addOnPropertyChangedCallback(viewModelMonitor)
            booleanToVisible(checkBox, field?.multiSelectActive == true)
            checkBox.isChecked = field?.checked == true
        }

    private val checkBox: AppCompatCheckBox = AppCompatCheckBox(ContextThemeWrapper(context, R.style.Tallelor_CheckBox), null, R.style.Tallelor_CheckBox)
    private val content: RelativeLayout = RelativeLayout(context)
    /**
     * Keeps the checkbox in step when the observed model's checked or multiSelectActive property
     * changes.
     */
    private val viewModelMonitor = BindableViewModelObserver<MultiSelectItemViewModel<*, *>>(MultiSelectItemViewModel::class)
            .property(BR.checked) { checkBox.isChecked = checked }
            .property(BR.multiSelectActive) { booleanToVisible(checkBox, multiSelectActive) }

    init {
        // adding the check box view
        checkBox.id = R.id.checkbox
        // Shows the checkbox in the layout editor preview; at runtime it stays hidden until the
        // view model activates multi-select.
        checkBox.visibility = when (isInEditMode) {
            true -> VISIBLE
            else -> GONE
        }
        // Fires for taps and for the programmatic changes in onClick and onLongClick alike, so all
        // of them reach the view model.
        checkBox.setOnCheckedChangeListener { _, isChecked -> viewModel?.onCheckedChanged(isChecked) }
        context.obtainStyledAttributes(attrs, R.styleable.MultiSelectItem).run {
            // Calls super.addView because this class overrides addView to put children into
            // content; without super, the checkbox would end up inside the container.
            super.addView(checkBox, -1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_VERTICAL)
                addRule(ALIGN_PARENT_START)
                setMargins(getDimensionPixelOffset(R.styleable.MultiSelectItem_checkboxMarginStart, 0),
                        getDimensionPixelOffset(R.styleable.MultiSelectItem_checkboxMarginTop, 0),
                        getDimensionPixelOffset(R.styleable.MultiSelectItem_checkboxMarginEnd, 0),
                        getDimensionPixelOffset(R.styleable.MultiSelectItem_checkboxMarginBottom, 0))
            })
            recycle()
        }

        // content
        content.id = R.id.content
        // Reuses the layout_width and layout_height given to this view for the content container,
        // falling back to match_parent and wrap_content; indices 0 and 1 follow the order of this
        // array.
        context.obtainStyledAttributes(attrs, intArrayOf(
                android.R.attr.layout_width,
                android.R.attr.layout_height)).run {
            val width = getLayoutDimension(0, LayoutParams.MATCH_PARENT)
            val height = getLayoutDimension(1, LayoutParams.WRAP_CONTENT)
            recycle()
            super.addView(content, -1, LayoutParams(width, height).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(ALIGN_PARENT_END)
                // Places the content after the checkbox, so it shifts over when the checkbox
                // becomes visible.
                addRule(RIGHT_OF, checkBox.id)
            })
        }

        isClickable = true
        isFocusable = true
        setOnClickListener(this)
        setOnLongClickListener(this)
    }

    /**
     * These overloads send inflated and programmatic children into content instead of this layout.
     */
    override fun addView(child: View?) =
            content.addView(child)

    override fun addView(child: View?, index: Int) =
            content.addView(child, index)

    override fun addView(child: View?, width: Int, height: Int) =
            content.addView(child, width, height)

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) =
            content.addView(child, params)

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) =
            content.addView(child, index, params)

    override fun removeView(view: View?) =
            content.removeView(view)

    override fun removeViewInLayout(view: View?) =
            content.removeViewInLayout(view)

    override fun removeViewsInLayout(start: Int, count: Int) =
            content.removeViewsInLayout(start, count)

    override fun removeViewAt(index: Int) =
            content.removeViewAt(index)

    override fun removeViews(start: Int, count: Int) =
            content.removeViews(start, count)

    override fun removeAllViews() =
            content.removeAllViews()

    override fun removeAllViewsInLayout() =
            content.removeAllViewsInLayout()

    /**
     * Counts this layout's own direct children together with the children of content.
     */
    override fun getChildCount() =
            super.getChildCount() + content.childCount

    /**
     * Content children come first, followed by this layout's direct children; with 3 content
     * children, indices 0 to 2 are content, 3 maps to the checkbox and 4 maps to content itself.
     */
    override fun getChildAt(index: Int): View {
        return when {
            index >= content.childCount -> super.getChildAt(index - content.childCount)
            else -> content.getChildAt(index)
        }
    }

    override fun onClick(v: View?) {
        when {
            viewModel?.multiSelectActive == true -> checkBox.toggle()
            else -> viewModel?.onItemSelected()
        }
    }

    /**
     * Returns false when there is no model or multi-select is already active, so the event is not
     * consumed. If the box is already checked, setting it again would not fire the change
     * listener, so the model is told directly.
     */
    override fun onLongClick(v: View?): Boolean {
        val vm = viewModel ?: return false
        if (vm.multiSelectActive) return false
        when (checkBox.isChecked) {
            false -> checkBox.isChecked = true
            else -> vm.onCheckedChanged(true)
        }
        return true
    }
}
