/*
 * Shows a horizontal row of app bar items taken from a BaseAppBarViewModel, with one data binding
 * per item shown. Items that do not fit are folded into an overflow button, which opens an
 * AppBarOverflow popup. Three paths lead to processItems, which rebuilds the child views: setting
 * viewModel, which registers a property observer and hands the view model callbacks to close and
 * query the popup; property changes on that view model; and changes to the item list. Between
 * passes, bindings are kept and reused by class instead of being inflated again. The background
 * colour follows the view model's highlight flag.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.RxMutableList
import app.tallelor.kit.util.Whitebox
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.BindableViewModelObserver
import app.tallelor.ui.utils.AbstractObservableListOnListChangedCallback
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.OverflowableAppBarItem
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass
import kotlin.reflect.full.staticFunctions

class AppBar : LinearLayout {
    private var overflowMenu: AppBarOverflow? = null
    private var overflowButton: ButtonAppBarItem? = null
    private var items: List<AppBarItem<*, *>>? = null
    /**
     * The old view model is detached before the new one is attached, so it can no longer rebuild
     * this bar or reach its popup. The final setItems call rebuilds the bar for the new view
     * model.
     */
    var viewModel: BaseAppBarViewModel<*>? = null
        set(value) {
            field?.dismissOverflowMenu = null
            field?.overflowShowing = null
            field?.removeOnPropertyChangedCallback(viewModelObserver)
            field = value
            field?.addOnPropertyChangedCallback(viewModelObserver)
            field?.dismissOverflowMenu = { overflowMenu?.dismiss() }
            field?.overflowShowing = { overflowMenu?.isShowing() ?: false }
            updateBackground()
            setItems(value?.items)
        }

    /**
     * Subscription to the current list's change stream, reassigned by each setItems call.
     */
    private var disposable: Disposable? by SafeDisposable()

    /**
     * Bindings currently shown, in child order. processItems uses them as a reuse pool, and
     * displayOverflowMenu anchors the popup to the last one.
     */
    private val bindings = mutableListOf<ViewDataBinding>()

    /**
     * A change to maxItems or isHighlighted rebuilds the children. Replacing the list makes
     * setItems move the list listeners to the new list.
     */
    private val viewModelObserver = BindableViewModelObserver<BaseAppBarViewModel<*>>(BaseAppBarViewModel::class)
        .property(BR.maxItems) {
            processItems()
        }.property(BR.items) {
            setItems(viewModel?.items)
        }.property(BR.isHighlighted) {
            updateBackground()
            processItems()
        }

    /**
     * Any kind of list change triggers a full rebuild rather than an update of only the affected
     * slot.
     */
    private val itemsObserver = object: AbstractObservableListOnListChangedCallback<AppBarItem<*, *>>() {
        override fun onChanged(sender: androidx.databinding.ObservableList<AppBarItem<*, *>>) {
            processItems()
        }
    }
    /**
     * Square items use this size for both their width and height.
     */
    private var squareDimension: Int = 0

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int): this(ctx, attrs, defStyle, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int): super(ctx, attrs, defStyle, defStyleRes) {
        val horizontal = context.resources.getDimensionPixelSize(R.dimen.app_bar_padding_horizontal)
        val vertical = context.resources.getDimensionPixelSize(R.dimen.app_bar_padding_vertical)

        squareDimension = ctx.resources.getDimensionPixelSize(R.dimen.app_bar_square_button_size)
        setPadding(horizontal, vertical, horizontal, vertical)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun setItems(value: List<AppBarItem<*, *>>?) {
        (this.items as? ObservableList<AppBarItem<*, *>>)?.removeOnListChangedCallback(itemsObserver)
        this.items = value
        
        // Only an RxMutableList supplies a change stream. For any other list, the subscription
        // becomes null.
        disposable = (value as? RxMutableList<*>)?.onChangeObservable?.subscribe { processItems() }
        (this.items as? ObservableList<AppBarItem<*, *>>)?.addOnListChangedCallback(itemsObserver)

        processItems()
    }

    fun isMenuShowing(): Boolean {
        return overflowMenu?.isShowing() == true
    }

    // Reuses a recycled binding of the requested class, or inflates a new one through its static inflate(LayoutInflater, ViewGroup, Boolean)
    @Suppress("UNCHECKED_CAST")
    private fun <T: ViewDataBinding> getBinding(recyclableBindings: MutableList<ViewDataBinding>, klass: KClass<T>): T {
        // For example, if the pool holds [button binding, text binding] and a text binding class
        // is requested, the index is 1 and that binding is taken out of the pool.
        val index = recyclableBindings.indexOfFirst(klass::isInstance)
        val binding = if (index < 0) {
            // Looks up the static three-argument inflate by reflection and passes true, so the new
            // view is attached to this bar at the end; processItems then moves it to its slot. If
            // the class has no such function, first throws.
            klass.staticFunctions.first { function ->
                function.parameters.size == 3 &&
                    function.parameters[0].type.classifier == LayoutInflater::class &&
                    function.parameters[1].type.classifier == ViewGroup::class &&
                    function.parameters[2].type.classifier == Boolean::class
            }.call(LayoutInflater.from(context), this, true) as T
        } else {
            recyclableBindings.removeAt(index) as T
        }

        return binding
    }

    internal fun processItems() {
        val viewModel = viewModel ?: return
        val items = items ?: return

        // When there are more items than fit, the last slot becomes the overflow button
        val displayedItems = if (viewModel.maxItems < items.size) {
            val overflowItems = items.subList(0, viewModel.maxItems - 1)
            // The overflow button is built once and cached; its action opens the popup.
            val overflowButton = overflowButton ?: run {
                viewModel.create<ButtonAppBarItem, BindableViewModel.Config>(viewModel.config) {
                    bindParent(viewModel)
                }.apply {
                    this@AppBar.overflowButton = this
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_more_vert)
                    action = ::displayOverflowMenu
                }
            }

            overflowItems + overflowButton
        } else items.toList()

        // The previous bindings become the reuse pool. Clearing the list means it ends up holding
        // only the bindings used in this pass.
        val recyclableBindings = bindings.toMutableList()
        bindings.clear()

        displayedItems.forEachIndexed { position, item ->
            val binding = getBinding(recyclableBindings, item.appBarItemBindingKt)

            // A reused view, or a newly appended one, is moved only when it is not already at its
            // slot.
            if (indexOfChild(binding.root) != position) {
                removeView(binding.root)
                addView(binding.root, position)
            }

            // Sets the binding's view model through reflection, then lets the item initialise the
            // binding.
            Whitebox(binding, binding::class).invoke("setViewModel").withNoResult(item)
            val whitebox = Whitebox(item, item::class)
            whitebox.invoke(item::initializeBinding).with(binding)

            binding.root.layoutParams = createLayoutParams(item)
            bindings.add(binding)
        }

        // Views of bindings that were not reused are removed, and those bindings are dropped.
        recyclableBindings.forEach { binding -> removeView(binding.root) }
    }

    internal fun updateBackground() {
        background = if (viewModel?.isHighlighted == true)
            ColorDrawable(context.getColor(R.color.selected_color))
        else
            ColorDrawable(context.getColor(R.color.HeaderColor))
    }

    private fun createLayoutParams(item: AppBarItem<*, *>): LinearLayout.LayoutParams {
        val params = generateDefaultLayoutParams().apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Fixed uses the item's width or wrap content. Stretch sets width 0 and shares the
        // leftover space by weight, which defaults to 1. Square uses squareDimension.
        when(item.fillType) {
            AppBarItem.FillType.Fixed -> {
                params.width = item.fixedWidth?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
                params.weight = 0f
            }
            AppBarItem.FillType.Stretch -> {
                params.width = 0
                params.weight = item.stretchWeight?.toFloat() ?: 1f
            }
            AppBarItem.FillType.Square -> {
                params.width = squareDimension
                params.height = squareDimension
                params.weight = 0f
            }
        }

        val margin = resources.getDimensionPixelSize(R.dimen.app_bar_item_spacing)
        params.setMargins(margin, 0, margin, 0)
        return params
    }

    internal fun displayOverflowMenu() {
        val viewModel = viewModel ?: return

        // Uses the same cut at maxItems minus 1 as processItems. Items that are not overflowable
        // are left out of the popup.
        val overflowItems = viewModel.items?.let { allItems -> allItems.subList(viewModel.maxItems - 1, allItems.size) } ?: return
        val items = overflowItems.mapNotNull { item -> item as? OverflowableAppBarItem<*, *, *> }
        // The button stays disabled while the popup is open; the dismiss listener sets it back to
        // normal.
        overflowButton?.visualState = AppBarItem.VisualState.Disabled

        // The popup is created once, on first use, and kept for later calls.
        if (overflowMenu == null) {
            overflowMenu = AppBarOverflow(context)
                .apply {
                    setOnDismissListener {
                        overflowButton?.visualState = AppBarItem.VisualState.Normal
                    }
                }
        }

        overflowMenu!!.showBelow = viewModel.overflowMenuShowBelow
        overflowMenu!!.processItems(items)
        // When overflow is active, the last binding is the overflow button's, so the popup is
        // anchored to it.
        overflowMenu!!.show(bindings.last().root)
    }
}
