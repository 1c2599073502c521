/*
 * Lays out one MarkView per mark as a weighted horizontal ConstraintLayout chain, each view as
 * wide as the time until the next mark, or until the end of duration, and turns taps and drags on
 * those views into project commands. Setting marks or duration, a change to any mark, and
 * attachment all lead to updateMarks, which rebuilds the chain on a posted runnable and reuses the
 * pooled views list. A dragged mark is taken out of the chain and pinned to a guideline at its
 * pixel position while the rest are re-chained. Selection state comes from the project's active
 * selection, and after each rebuild or scroll the layout picks the mark whose long name has
 * scrolled off screen, exposed through the two-way bindable overScrollMark attribute.
 */
package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.tallelor.kit.resources.models.Mark
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.math.MathUtils
import androidx.core.view.children
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.projectManager.commandManager.commands.DeselectResourcesCommand
import app.tallelor.kit.projectManager.commandManager.commands.MoveMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.MultiSelectMarksCommand
import app.tallelor.kit.projectManager.commandManager.commands.SelectMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.EventRegister
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.UniqueEventRegister
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.utils.TallelorGestureDetector
import app.tallelor.ui.utils.contains
import app.tallelor.ui.utils.screenBounds
import io.reactivex.disposables.Disposable
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Getter half of the overScrollMark binding; returns the mark chosen by updateScrollingMark.
 */
@InverseBindingAdapter(attribute = "overScrollMark")
fun MarkLayout.getScrollingMark(): Mark? {
    return this.currentOverScrollMark
}

/**
 * Setter half of the binding: the incoming mark is not applied, and a non-null listener is
 * registered at most once so onChange fires when currentOverScrollMark changes.
 */
@BindingAdapter("overScrollMark", "overScrollMarkAttrChanged", requireAll = false)
fun MarkLayout.setScrollingMark(mark: Mark?, listener: InverseBindingListener?) {
    if (listener != null) {
        if (!currentOverScrollMarkListeners.contains(listener)) {
            currentOverScrollMarkListeners += listener
        }
    }
}

class MarkLayout : DragLayout<MarkView>, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Both duration and marks schedule a rebuild on set; the chain needs both, and with either
     * null the layout is emptied.
     */
    var duration: Time? = null
        set(value) {
            field = value
            updateMarks()
        }
    /**
     * Vertical guideline the dragged mark is pinned to; created lazily and dropped whenever all
     * views are removed.
     */
    private var guideline: Guideline? = null
    var marks: List<Mark>? = null
        set(marksProperty) {
            field = marksProperty
            updateMarks()
        }

    /**
     * Set by each rebuild so the next draw recomputes scroll states against the new layout.
     */
    private var marksUpdated = false
    private val _currentOverScrollMarkListeners = UniqueEventRegister<InverseBindingListener>()
    val currentOverScrollMarkListeners: EventRegister<InverseBindingListener>
        get() = _currentOverScrollMarkListeners
    var currentOverScrollMark: Mark? = null
        private set(value) {
            // Listeners fire only when the mark actually changes.
            if (field == value) return

            field = value
            _currentOverScrollMarkListeners.notify { onChange() }
        }
    /**
     * Tap handler keyed by the tapped MarkView as its token; a token that is not a MarkView is
     * ignored.
     */
    private var doubleTapTimer = TallelorGestureDetector.DoubleTapTimer(
            object : TallelorGestureDetector.DoubleTapTimer.OnDoubleTapListener {
                override fun onSingleTapConfirmed(token: Any?, point: PointF) {
                    if (token !is MarkView) return
                    // A single confirmed tap moves the playhead to the mark's position; a view
                    // with no mark issues nothing.
                    TallelorKitComponent.tallelorKit.projectManager?.commandManager?.add(
                            SetPlayheadPositionCommand(token.mark?.position ?: return))
                }

                override fun onDoubleTap(token: Any?, point: PointF) {
                    if (token !is MarkView) return

                    // double tapping the long name area toggles the selection of this mark together with the next one
                    if (token.binding.markLongNameContainer.contains(point.x, point.y)) {
                        // sortedMarks holds URIDs in position order, so the next index is the
                        // following mark; a URID not in the set yields -1 + 1 = 0, the first mark.
                        val index = sortedMarks.indexOf(token.mark!!.urid) + 1

                        // The last mark has no successor, so the tap falls back to toggling that
                        // mark alone.
                        if (index >= sortedMarks.size) {
                            markSelected(token)
                            return
                        }

                        val marksToSelect = listOf(token.mark!!.urid, sortedMarks.elementAt(index))
                        val projectManager = TallelorKitComponent.tallelorKit
                                .projectManager ?: return
                        // Toggles the pair: if both are already selected both are deselected,
                        // otherwise both are selected, even if one was selected before.
                        if (projectManager.project.markup.activeSelection.containsAll(
                                        marksToSelect
                                )
                        ) {
                            projectManager.commandManager.add(
                                    DeselectResourcesCommand(marksToSelect)
                            )
                        } else {
                            projectManager.commandManager.add(
                                    MultiSelectMarksCommand(marksToSelect)
                            )
                        }
                    } else {
                        markSelected(token)
                    }
                }
            }
    )

    /**
     * URIDs of the non-dragged marks in position order, rebuilt by updateMarks and used to find a
     * mark's successor.
     */
    var sortedMarks: Set<URID> = setOf()

    private val marksDisposeBag = SafeCompositeDisposable()
    private var selectionChangeDisposable: Disposable? by SafeDisposable()
    private var projectChangeDisposable: Disposable? by SafeDisposable()

    /**
     * Spacer that fills the chain slot before the first mark when that mark starts after time
     * zero.
     */
    private val spaceView: Space

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clipChildren = false
        clipToPadding = false

        spaceView = Space(context).apply {
            id = View.generateViewId()
        }
    }

    override var draggingViews: List<MarkView>?
        get() = super.draggingViews
        set(value) {
            // views that stop being dragged are reset first
            super.draggingViews?.forEach { it.isDragging = false }
            super.draggingViews = value
        }

    override fun pointOnClickRegion(view: MarkView, point: PointF): Boolean {
        return pointOnView(view, point)
    }

    /**
     * Only the flag and bar start a drag; the long-name container only takes taps, where a double
     * tap selects a mark pair.
     */
    override fun pointOnDragRegion(view: MarkView, point: PointF): Boolean {
        return view.binding.markFlag.contains(point.x, point.y) ||
                view.binding.markBar.contains(point.x, point.y)
    }

    override fun pointOnView(view: MarkView, point: PointF): Boolean {
        return view.binding.markFlag.contains(point.x, point.y) ||
                view.binding.markBar.contains(point.x, point.y) ||
                view.binding.markLongNameContainer.contains(point.x, point.y)
    }

    override fun viewsClicked(views: List<MarkView>, point: PointF) {
        // A tap on a different view cancels the pending timer, so taps on two separate marks never
        // count as a double tap; an empty list sets a null token.
        if (doubleTapTimer.token != views.firstOrNull()) doubleTapTimer.cancel()
        doubleTapTimer.token = views.firstOrNull()
        doubleTapTimer.onTap(point)
    }

    override fun updateViews() {
        updateMarks()
    }

    override fun draggingViewPositionChanged() {
        draggingViews?.forEach { view ->
            view.binding.tempName = view.toTime().toStringFormat()

            // Clamp bounds are in screen coordinates: the parent's screen top and bottom, each
            // inset by the flag's top margin.
            val parent = parent as ViewGroup
            val location = IntArray(2).apply { parent.getLocationOnScreen(this) }

            val top = location[1] +
                    ((view.binding.markFlag.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            val bottom = location[1] + parent.height -
                    ((view.binding.markFlag.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

            // The clamped pointer y is converted back to parent coordinates; e.g. parent top 300,
            // height 200 and margin 10 give the range 310..490, so y 600 clamps to 490 and
            // translationY becomes 190.
            view.binding.markFlag.translationY =
                    MathUtils.clamp(
                            currentPosition.y,
                            top.toFloat(),
                            bottom.toFloat()
                    ) - location[1]
        }
    }

    override fun draggingViewPositionFinalized() {
        draggingViews?.forEach {
            it.binding.markFlag.translationY = 0f
        }

        // Only the first dragged view is committed, as one MoveMarkCommand using the time from
        // toTime.
        draggingViews?.firstOrNull()?.let {
            val position = it.toTime()
            TallelorUiComponent.tallelorKit.projectManager!!.commandManager.add(
                    MoveMarkCommand(it.mark!!, position)
            )
        }
    }

    /**
     * Toggles the mark's membership in the active selection through commands; a view that is not a
     * MarkView, a view without a mark, or a missing project manager does nothing.
     */
    fun markSelected(markView: View) {
        (markView as? MarkView)?.let {
            it.mark?.let {
                val projectManager = TallelorKitComponent.tallelorKit.projectManager ?: return
                if (projectManager.project.markup.activeSelection.contains(it.urid)) {
                    projectManager.commandManager.add(
                            DeselectResourcesCommand(listOf(it.urid))
                    )
                } else {
                    projectManager.commandManager.add(
                            SelectMarkCommand(it)
                    )
                }
            }
        }
    }

    private fun updateMarks() {
        // Runs on a posted runnable, so several setter calls in a row each queue a rebuild that
        // reads the latest marks and duration when it runs.
        post {
            val marks = this.marks
            marksUpdated = true
            val duration = duration

            // Drops the per-mark change subscriptions; they are recreated below for the current
            // list.
            marksDisposeBag.clear()

            if (duration == null || marks == null || marks.isEmpty()) {
                removeAllViews()
                guideline = null
                views.clear()
                return@post
            }

            // Any change to a mark schedules another full rebuild.
            marks.forEach { mark ->
                mark.onChangeRxEvent.subscribeUsing(marksDisposeBag) {
                    updateMarks()
                }
            }

            // marks must be sorted for constraint set creation
            val sortedMarks = marks.sortedBy { max(0L, it.position.microseconds) }.toMutableList()

            // Sorting clamps negative positions to 0, so those marks order as if at the start.
            // This fresh ConstraintSet holds only the constraints built below.
            val constraintSet = ConstraintSet()

            // Resizes the pooled views to one per mark, trimming from the end or appending new
            // MarkViews.
            if (views.size > sortedMarks.size) {
                while (views.size > sortedMarks.size) {
                    val view = views[sortedMarks.size]
                    constraintSet.clear(view.id)
                    removeView(view)
                    views.remove(view)
                }
            } else if (views.size < sortedMarks.size) {
                while (views.size < sortedMarks.size) {
                    val view = MarkView(context).apply {
                        id = View.generateViewId()
                    }
                    // This addView overload takes width and height, so the view starts 0 wide and
                    // match-parent tall until the chain sets its width.
                    addView(view, 0, ConstraintLayout.LayoutParams.MATCH_PARENT)
                    views.add(view)
                }
            }

            var viewsToPosition = views

            val draggingView = draggingViews?.firstOrNull()
            draggingView?.let {
                // Nulling first resets isDragging on the previously dragged view through the
                // overridden setter.
                draggingViews = null

                // create the guideline if needed
                if (guideline == null) {
                    guideline = Guideline(context).also {
                        it.id = View.generateViewId()
                        addView(it, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                            orientation = ConstraintSet.VERTICAL
                        })
                    }
                }

                val draggingMark = it.mark!!
                // views[0] is reused for the dragged mark no matter which view was dragged; the
                // rest are positioned from index 1.
                val draggingMarkView = views[0]
                // The guideline sits at the mark's position in pixels, so the dragged view starts
                // there instead of in the chain.
                guideline!!.setGuidelineBegin(draggingMark.position.toPixels())
                draggingMarkView.mark = draggingMark
                draggingMarkView.isDragging = true
                draggingMarkView.binding.tempName = draggingMark.position.toStringFormat()

                // make sure width resizes back to wrap content
                draggingMarkView.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintSet.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                    topToTop = ConstraintSet.PARENT_ID
                    startToStart = guideline!!.id
                }

                draggingViews = listOf(draggingMarkView)
                // Removing the dragged mark leaves one sorted mark per view in viewsToPosition,
                // keeping the two lists index-aligned.
                sortedMarks.remove(draggingMark)
                viewsToPosition = views.subList(1, views.size)
            }

            // toSet keeps insertion order, so the URIDs stay in position order.
            this.sortedMarks = sortedMarks.map { it.urid }.toSet()

            val viewPercents = Pair(mutableListOf<Int>(), mutableListOf<Float>())

            /**
             * Set up chain for views that represent mark durations
             */
            for ((index, it) in sortedMarks.withIndex()) {
                val _duration = if (index == sortedMarks.size - 1) {
                    duration - it.position
                } else {
                    sortedMarks[index + 1].position - it.position
                }

                // Width is this mark's span over the whole duration; e.g. duration 10 s with marks
                // at 2 s and 6 s gives 0.4 each, with the last span running to the end.
                val width = (_duration.microseconds / 1_000_000.0) / (duration.microseconds / 1_000_000.0)

                val tempMarkView = viewsToPosition[index]
                tempMarkView.mark = it
                tempMarkView.markIndex = index
                tempMarkView.isDragging = false

                tempMarkView.translationX = 0f

                constraintSet.centerVertically(tempMarkView.id, ConstraintSet.PARENT_ID)
                // MATCH_CONSTRAINT lets the chain weight decide the width.
                constraintSet.constrainWidth(tempMarkView.id, ConstraintSet.MATCH_CONSTRAINT)

                viewPercents.first.add(tempMarkView.id)
                viewPercents.second.add(width.toFloat())
            }

            /**
             * Set up view that takes up space if first mark does not start at the beginning
             */
            if (sortedMarks.isNotEmpty() && sortedMarks.first().position.microseconds > 0) {
                // The spacer is added once and reused; it takes the first slot with weight
                // firstPosition / duration, which is 0.2 in the example above.
                if (spaceView !in children) {
                    addView(spaceView, 0, ConstraintLayout.LayoutParams.MATCH_PARENT)
                }

                constraintSet.apply {
                    centerVertically(spaceView.id, ConstraintSet.PARENT_ID)
                }

                viewPercents.first.add(0, spaceView.id)
                viewPercents.second.add(0, (sortedMarks.first().position.microseconds.toDouble() /
                        duration.microseconds).toFloat())
            }

            /**
             * A single view fills the whole width
             */
            if (viewPercents.first.size == 1) {
                    // A lone view gets full percent width and is centered instead of being put in
                    // a chain.
                    constraintSet.constrainPercentWidth(viewPercents.first[0], 1f)
                    constraintSet.centerHorizontally(viewPercents.first[0], ConstraintSet.PARENT_ID)

            } else if (viewPercents.first.size > 1) {
                constraintSet.apply {
                    // CHAIN_SPREAD with MATCH_CONSTRAINT widths shares the parent width in
                    // proportion to the weights.
                    createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                            viewPercents.first.toIntArray(), viewPercents.second.toFloatArray(),
                            ConstraintSet.CHAIN_SPREAD)
                }
            } else {
                // No view is left to position; with no dragged view the layout is cleared,
                // otherwise the dragged view keeps its guideline constraint.
                if (draggingView == null) {
                    removeAllViews()
                    guideline = null
                    return@post
                }
            }

            constraintSet.applyTo(this)

            // Reapplies selection state, since views may now show different marks.
            TallelorKitComponent.tallelorKit.projectManager?.let {
                handleSelectionChange(it.project.markup.activeSelection)
            }

            requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(this)

        // Each new project manager rebinds to its active selection, applying it at once and again
        // on every change.
        projectChangeDisposable = TallelorUiComponent.tallelorKit
                .projectManagerObservable.subscribe { projectManager ->
                    val selection = projectManager?.tryGet()?.project?.markup?.activeSelection
                    selectionChangeDisposable = selection?.let {
                        handleSelectionChange(it)
                        selection.onChangeEvent.subscribe {
                            // Change events are handled on the main thread through a coroutine,
                            // since handleSelectionChange updates views.
                            GlobalScope.launch(Dispatchers.Main) {
                                handleSelectionChange(it)
                            }
                        }
                    }
                }


        // Rebuilds once attached, so the views and subscriptions cleared on detach come back.
        updateMarks()
    }

    /**
     * Any mark URID in the selection triggers one pass over all mark views; a selection with no
     * mark URIDs clears the state of every view.
     */
    private fun handleSelectionChange(it: RxSet<URID>) {
        it.forEach { urid ->
            if (Resource.resourceTypeFor(Mark::class) == urid.type) {
                val markViews = this.views.filter { it.mark != null }
                markViews.forEachIndexed { index: Int, markView: MarkView ->
                    val contains = it.contains(markView.mark?.urid)
                    markView.markSelected = contains

                    // A view is highlighted only when it and the next view are both selected; e.g.
                    // with A, B, C and A, B selected, only A is highlighted.
                    var highlight = false
                    if (contains) {
                        if (index + 1 < markViews.size) {
                            highlight = it.contains(markViews[index + 1].mark?.urid)
                        }
                    }
                    markView.sectionHighlighted = highlight
                }
                // Returns after the first mark URID, since that pass already covered every view.
                return
            }
        }

        this.views.forEach {
            it.markSelected = false
            it.sectionHighlighted = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(this)
        // Clears the holders filled in onAttachedToWindow and updateMarks.
        projectChangeDisposable = null
        selectionChangeDisposable = null
        marksDisposeBag.clear()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Scroll states depend on screen bounds, which are only settled after layout, so they are
        // recomputed on the first draw after a rebuild.
        if (marksUpdated) {
            marksUpdated = false
            updateScrollingMark()
        }
    }

    override fun onScrollChanged() {
        updateScrollingMark()
    }

    /**
     * Sets each non-dragged view's scrollState from its screen bounds and picks the overscroll
     * mark; the last qualifying view in views order wins.
     */
    private fun updateScrollingMark() {
        var longView: MarkView? = null
        views.forEach {
            if (draggingViews?.contains(it) == true) return@forEach

            val bounds = it.screenBounds()
            // When the left edge is off screen, state 1 applies and the view becomes the candidate
            // if enough is visible to fit the long name, otherwise state 2; e.g. bounds -50..120
            // with name width 80 give 1, and -50..60 give 2.
            if (bounds.left < 0) {
                if (bounds.right > it.binding.markLongName.measuredWidth) {
                    it.scrollState = 1
                    longView = it
                } else {
                    it.scrollState = 2
                }
            } else {
                it.scrollState = 0
            }

        }
        currentOverScrollMark = longView?.mark
    }
}
