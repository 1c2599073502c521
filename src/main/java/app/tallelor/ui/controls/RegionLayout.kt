/*
 * Lays out a timeline strip of stacked region bars, two loop handles and two handles for the
 * selected region, and turns taps and drags on them into commands on the project's command
 * manager. Property setters and Rx subscriptions (markup handle positions, selected region
 * positions, region changes, mark additions and removals) all lead to updateViews, which hands the
 * work to a call optimizer that runs the three update methods on the main dispatcher.
 * updateSavedRegions packs overlapping regions into levels, and the selected region's level then
 * sets bar heights and handle margins. Subscriptions are made in onAttachedToWindow and cleared in
 * onDetachedFromWindow. DragLayout's drag callbacks swap handle A/B flags while dragging and, on
 * release, add loop or region position commands, moving marks along when auto-looping is on.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.Markup
import app.tallelor.kit.projectManager.commandManager.commands.DeselectResourcesCommand
import app.tallelor.kit.projectManager.commandManager.commands.DisableAutoLoopingCommand
import app.tallelor.kit.projectManager.commandManager.commands.MoveMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.SelectRegionsCommand
import app.tallelor.kit.projectManager.commandManager.commands.SelectResourcesCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetActiveRegionPositionACommand
import app.tallelor.kit.projectManager.commandManager.commands.SetActiveRegionPositionBCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionACommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionBCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.EmptyPaginator
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isType
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.scope.PlayerScope
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.databinding.adapters.booleanToVisible
import app.tallelor.ui.utils.TallelorGestureDetector
import app.tallelor.ui.utils.convertToDip
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter", "unused")
class RegionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DragLayout<RegionView>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Both branches call updateViews, so setting the same value again still requests a refresh;
     * the early return only skips the assignment.
     */
    var autoLoopingEnabled: Boolean = false
        set(value) {
            if (field == value) {
                updateViews()
                return
            }
            field = value
            updateViews()
        }

    /**
     * Total timeline length; updateLoopedRegionHandles returns early while this is null, so loop
     * handles are not placed until it is set.
     */
    var duration: Time? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * One bar is shown per entry; the list's order does not matter because updateSavedRegions
     * sorts it.
     */
    var regionSet: List<Region>? = null
        set(value) {
            field = value
            updateViews()
        }

    var loopingEnabled: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    var selection: RxSet<URID>? = null
        set(value) {
            // The old subscription is dropped before the new set is stored, so change events from
            // a replaced set no longer reach handleSelectionChange.
            selectionDisposable = null
            field = value
            selectionDisposable = value?.onChangeEvent?.subscribe {
                handleSelectionChange(it)
            }
            // Applies the current contents right away instead of waiting for a change event.
            handleSelectionChange(value)
        }

    /**
     * Lines that end this subscription assign null to it, as the selection setter and
     * onDetachedFromWindow do.
     */
    private var selectionDisposable: Disposable? by SafeDisposable()

    var selectedRegion: Region? = null
        set(value) {
            // Order matters: the level is recomputed before the refresh so bar heights and handle
            // margins use the new region's level, and position subscriptions move to the new
            // region.
            field = value
            updateSelectedRegionLevel()
            subscribeActiveRegionValues()
            updateViews()
        }

    /**
     * Int.MAX_VALUE when nothing is selected: no level equals it and none exceeds it, so
     * updateSavedRegions gives every bar normal height and no extra offset.
     */
    private var selectedRegionLevel: Int = Int.MAX_VALUE

    private var projectDisposable: Disposable? by SafeDisposable()

    /**
     * Holds the focus and mark add/remove subscriptions for one attach; cleared on attach and on
     * detach.
     */
    private val markupDisposeBag = SafeCompositeDisposable()
    /**
     * Holds the subscriptions to the markup's handle positions; cleared on each project manager
     * emission so only the current project is observed.
     */
    internal val regionHandlesDisposeBag = SafeCompositeDisposable()

    /**
     * Subscriptions to the selected region's positionA and positionB, replaced whenever the
     * selection changes.
     */
    private val selectedRegionDisposable = SafeCompositeDisposable()
    /**
     * One change subscription per region, rebuilt on every updateSavedRegions call.
     */
    private val regionsDisposeBag = SafeCompositeDisposable()
    /**
     * Pool of bar views reused between updates; after an update, entry i shows the i-th region in
     * sorted order.
     */
    private val regionViews = ArrayList<RegionBarView>()

    internal val loopHandleA: LoopHandleView
    internal val loopHandleB: LoopHandleView
    private val regionHandleA: RegionHandleView
    private val regionHandleB: RegionHandleView

    /**
     * Each level sits regionBarHeight minus this overlap above the one below, so neighbouring
     * levels share a border; with a 20px bar and 2px overlap, level 3 has a 54px bottom margin.
     */
    private val regionBarOverlap get() = resources.convertToDip(1F).toInt()
    private val regionBarHeight get() = resources.getDimensionPixelOffset(R.dimen.region_bar_height)
    private val regionBarHeightSelected get() = (
            resources.getDimensionPixelOffset(R.dimen.region_bar_height_selected)
            )

    /**
     * Clipping is turned off on both the children and the padding, so handles may draw outside
     * this layout's bounds.
     */
    init {
        clipChildren = false
        clipToPadding = false

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_region, this, true)

        loopHandleA = findViewById(R.id.loop_handle_a)
        loopHandleB = findViewById(R.id.loop_handle_b)
        loopHandleA.binding.isHandleA = true
        loopHandleA.binding.isDragging = false
        loopHandleB.binding.isHandleA = false
        loopHandleB.binding.isDragging = false

        regionHandleA = findViewById(R.id.region_handle_a)
        regionHandleB = findViewById(R.id.region_handle_b)
        // Region handles stay hidden until a region is selected; updateSelectedRegionHandles
        // switches them on.
        regionHandleA.visibility = View.GONE
        regionHandleA.binding.isHandleA = true
        regionHandleA.binding.isDragging = false
        regionHandleB.visibility = View.GONE
        regionHandleB.binding.isHandleA = false
        regionHandleB.binding.isDragging = false

        // Registering all four handles in views lets DragLayout hit-test and drag them.
        views.add(loopHandleA)
        views.add(loopHandleB)
        views.add(regionHandleA)
        views.add(regionHandleB)
    }

    /**
     * Null when there is no project manager or it has no project.
     */
    internal val project get() = TallelorUiComponent.tallelorKit.projectManager?.project

    /**
     * Starts empty so mark lookups made before loading find nothing; retrieveMarks replaces it.
     */
    private var marks: Paginator2<Any, Mark> = EmptyPaginator()

    // Regions by URID and their stacking levels.
    // The higher the level, the nearer the top of the view.
    private var regionLevels = mapOf<URID, Int>()

    // Double tap timer.
    private val doubleTapTimer = TallelorGestureDetector.DoubleTapTimer(
        object : TallelorGestureDetector.DoubleTapTimer.OnDoubleTapListener {
            // The non-null assertion throws if a tap is handled while no project manager exists.
            private val projectManager get() = TallelorUiComponent.tallelorKit.projectManager!!

            // Only taps on region bars act; the loop is set to the region's bounds only when
            // auto-looping is off and no region is selected, while the playhead always moves to
            // the region start.
            override fun onSingleTapConfirmed(token: Any?, point: PointF) {
                val region = (token as? RegionBarView)?.region ?: return

                if (!autoLoopingEnabled && selectedRegion == null) {
                    projectManager.commandManager.add(
                        SetLoopPositionCommand(
                            region.positionA,
                            region.positionB
                        )
                    )
                }
                projectManager.commandManager.add(
                    SetPlayheadPositionCommand(
                        region.positionA
                    )
                )
            }

            // A double tap on a bar toggles it: a selected region is deselected, otherwise
            // auto-looping is disabled, only this region is selected and the playhead moves to its
            // start, added together through addAll.
            override fun onDoubleTap(token: Any?, point: PointF) {
                when (token) {
                    is RegionBarView -> {
                        val region = token.region ?: return

                        if (selection?.contains(region.urid) == true) {
                            projectManager.commandManager.add(
                                DeselectResourcesCommand(listOf(region.urid))
                            )
                        } else {
                            projectManager.commandManager.addAll(
                                DisableAutoLoopingCommand(),
                                SelectRegionsCommand(listOf(region.urid)),
                                SetPlayheadPositionCommand(region.positionA)
                            )
                        }
                    }
                    is LoopHandleView -> {
                        // With auto-looping on, a double tap on a loop handle is ignored unless
                        // some mark sits exactly at that handle's markup position.
                        if (autoLoopingEnabled) {
                            if (token.isHandleA) {
                                marks.firstOrNull {
                                    it.position == project?.markup?.regionHandlePositionA
                                } ?: return
                            }
                            if (!token.isHandleA) {
                                marks.firstOrNull {
                                    it.position == project?.markup?.regionHandlePositionB
                                } ?: return
                            }
                        }

                        // The focus decides which loop handle updateLoopedRegionHandles marks as
                        // selected: Start marks only A, End marks only B.
                        PseudoLoopSelection.focus = when {
                            token.isHandleA -> RegionFocus.Start
                            else -> RegionFocus.End
                        }

                        projectManager.commandManager.add(
                            SelectResourcesCommand(
                                listOf(PseudoLoopSelection.urid), true
                            )
                        )
                    }
                }
            }

        }
    )

    // Optimized view update process (reduce redundant calls).
    private val viewUpdateProcessor = NormalRecursiveCallOptimizer(PlayerScope, Dispatchers.Main) {
        // Refreshes are skipped with no project manager; loop handles are placed first, then the
        // selected region handles, then the bars.
        if (TallelorUiComponent.tallelorKit.projectManager != null) {
            updateLoopedRegionHandles()
            updateSelectedRegionHandles()
            updateSavedRegions()
        }
    }

    /**
     * Loads marks from the first mark set of the project's markup, falling back to an empty
     * paginator when there is no project or mark set. Callers ignore the returned Job, so marks
     * fill in later.
     */
    private fun retrieveMarks(): Job = GlobalScope.launch {
        marks = project?.markup?.markSets?.firstOrNull()?.let { urid ->
            TallelorUiComponent.resourceManager.get(AppScope.TALLELOR).getAll(Mark::class, urid)
        } ?: EmptyPaginator()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor none of the project subscriptions are made.
        if (isInEditMode) {
            return
        }

        // Detaching cleared these subscriptions, so reattaching has to restore them.
        subscribeActiveRegionValues()

        // Cleared first so that repeated attaches do not stack duplicate subscriptions in this
        // bag.
        markupDisposeBag.clear()

        projectDisposable = TallelorUiComponent.tallelorKit.projectManagerObservable.subscribe {
            // Handle subscriptions for the previous project are dropped before the new emission is
            // read; an empty emission leaves none in place.
            regionHandlesDisposeBag.clear()
            val projectManager = it.tryGet() ?: return@subscribe

            retrieveMarks()
            val markup = projectManager.project.markup
            markup.subscribe(Markup::regionHandlePositionA, regionHandlesDisposeBag) {
                // The update is posted to the view's message queue rather than run inside the
                // callback.
                post { updateLoopedRegionHandles() }
            }

            markup.subscribe(Markup::regionHandlePositionB, regionHandlesDisposeBag) {
                post { updateLoopedRegionHandles() }
            }
        }

        PseudoLoopSelection.subscribe(PseudoLoopSelection::focus, markupDisposeBag) {
            updateLoopedRegionHandles()
        }

        TallelorUiComponent.resourceManager.get(AppScope.TALLELOR).toMutable().apply {
            // Only additions or removals that include a Mark resource trigger a reload; other
            // resource types are ignored.
            fun handler(urids: Set<URID>) {
                if (urids.any { it.type == Resource.resourceTypeFor(Mark::class) }) {
                    retrieveMarks()
                }
            }
            resourcesAdded.subscribeUsing(markupDisposeBag) {
                handler(it.keys)
            }
            resourcesRemoved.subscribeUsing(markupDisposeBag) {
                handler(it.keys)
            }
        }

        // Restores the subscription that detaching dropped; unlike the selection setter, it does
        // not apply the current contents at once.
        selectionDisposable = selection?.onChangeEvent?.subscribe {
            handleSelectionChange(it)
        }
        updateViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }

        // Releases everything attach created, plus the selected region subscriptions.
        markupDisposeBag.clear()
        selectedRegionDisposable.clear()
        selectionDisposable = null
        projectDisposable = null
        regionHandlesDisposeBag.clear()
    }

    /**
     * A region becomes selected only when exactly one URID is selected, it is a Region and
     * regionSet holds it; each such change also sets the loop to that region's bounds. Several
     * selected items, a non-region or an unknown URID give null, which hides the region handles.
     */
    internal fun handleSelectionChange(set: RxSet<URID>?) {
        val region = when {
            set != null && set.size == 1 -> {
                when (set.first().type) {
                    Resource.resourceTypeFor(Region::class) -> {
                        regionSet?.find {
                            it.urid == set.first()
                        }?.also { region ->
                            TallelorUiComponent.tallelorKit.projectManager!!.commandManager.add(
                                SetLoopPositionCommand(
                                    region.positionA,
                                    region.positionB
                                )
                            )
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
        selectedRegion = region
        updateViews()
    }

    private fun subscribeActiveRegionValues() {
        // Cleared first so only the current selected region's positions are observed; with no
        // selection nothing is resubscribed.
        selectedRegionDisposable.clear()
        val selectedRegion = selectedRegion ?: return

        selectedRegion.subscribe(Region::positionA)
            .using(selectedRegionDisposable)
            .with {
                // A moved bound needs both the handles and the bar layout redone, since the bar's
                // width and start depend on it.
                post {
                    updateSelectedRegionHandles()
                    updateSavedRegions()
                }
            }
        selectedRegion.subscribe(Region::positionB)
            .using(selectedRegionDisposable)
            .with {
                post {
                    updateSelectedRegionHandles()
                    updateSavedRegions()
                }
            }
    }

    private fun updateSelectedRegionLevel() {
        // Int.MAX_VALUE when nothing is selected or the region has no level yet, as before the
        // first updateSavedRegions run.
        selectedRegionLevel = selectedRegion?.urid?.let { regionLevels[it] } ?: Int.MAX_VALUE
    }

    internal fun updateLoopedRegionHandles() {
        val duration = duration ?: return

        val projectManager = TallelorUiComponent.tallelorKit.projectManager ?: return
        val project = projectManager.project ?: return
        val markup = project.markup

        val loopHandlePositionA = markup.regionHandlePositionA
        val loopHandlePositionB = markup.regionHandlePositionB

        // Resets any translation so the handles sit on their guidelines.
        loopHandleA.translationX = 0F
        loopHandleB.translationX = 0F

        // True when the selection is non-empty and holds only the pseudo loop URID and/or regions.
        val hasPseudoLoop = selection?.let { selection ->
            selection.isNotEmpty() && selection.all { urid ->
                urid == PseudoLoopSelection.urid ||
                        urid.isType<Region>()
            }
        } ?: false

        // With such a selection, focus Start marks only A, End marks only B and any other focus
        // marks both.
        loopHandleA.isSelected = hasPseudoLoop && PseudoLoopSelection.focus != RegionFocus.End
        loopHandleB.isSelected = hasPseudoLoop && PseudoLoopSelection.focus != RegionFocus.Start

        // Time(-1) marks an unset position: A then falls back to 0 and B to the full duration.
        val loopPositionMillisA = if (loopHandlePositionA != Time(-1)) {
            loopHandlePositionA.microseconds / 1E3
        } else {
            0.0
        }
        val loopPositionMillisB = if (loopHandlePositionB != Time(-1)) {
            loopHandlePositionB.microseconds
        } else {
            duration.microseconds
        } / 1E3

        // Guides are placed as fractions of the duration; with a 200 s duration, A at 50 s and B
        // unset, the percents are 0.25 and 1.0.
        findViewById<Guideline>(R.id.loop_guide_a).setGuidelinePercent(
            (loopPositionMillisA / (duration.microseconds / 1E3)).toFloat()
        )
        findViewById<Guideline>(R.id.loop_guide_b).setGuidelinePercent(
            (loopPositionMillisB / (duration.microseconds / 1E3)).toFloat()
        )

        // The label is written only when the binding has no position; a value already there is
        // left as is.
        if (loopHandleA.binding.position == null) {
            loopHandleA.binding.position = loopHandlePositionA.toStringFormat()
        }
        if (loopHandleB.binding.position == null) {
            loopHandleB.binding.position = loopHandlePositionB.toStringFormat()
        }
    }

    internal fun updateSavedRegions() {
        // Every region's change event requests a full refresh, so these subscriptions are rebuilt
        // each pass to track the current list.
        regionsDisposeBag.clear()
        val regions = regionSet ?: return
        regions.forEach { region ->
            region.onChangeRxEvent.subscribeUsing(regionsDisposeBag) {
                viewUpdateProcessor.requestExecution()
            }
        }

        // Surplus bar views are removed from the front of the pool, and from DragLayout's views as
        // well.
        while (regions.size < regionViews.size) {
            val removal = regionViews.removeAt(0)
            removeView(removal)
            views.remove(removal)
        }

        while (regions.size > regionViews.size) {
            val regionBarView = RegionBarView(context)
            regionBarView.id = View.generateViewId()
            views.add(regionBarView)
            regionViews.add(regionBarView)
            // New bars are inserted at child index 0, before the handles in child order.
            addView(regionBarView, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Sort regions and create level map.
        val sortedRegions = regions.sorted()
        val regionsToOffsets = mutableMapOf<URID, Pair<Int, Region>>()
        // Each slot is a level holding the last region placed there; a slot frees once a region
        // starts strictly after that region's end, so touching bounds still stack.
        val ends = mutableListOf<Region?>()
        regions.sortedWith { a, b ->
            a.compareToInverse(b)
        }.forEach { region ->
            ends.forEachIndexed { index, end ->
                if (end != null && region.positionA > end.positionB) {
                    ends[index] = null
                }
            }

            // A region takes the lowest free level or opens a new one; processed in order, [0,10],
            // [5,15], [12,20] get levels 0, 1 and 0, as 12 is past 10.
            val firstAvailableOffsetIndex = ends.indexOfFirst { it == null }
            val mapPair: Pair<Int, Region>
            if (firstAvailableOffsetIndex >= 0) {
                ends[firstAvailableOffsetIndex] = region
                mapPair = firstAvailableOffsetIndex to region
            } else {
                ends += region
                mapPair = (ends.size - 1) to region
            }
            regionsToOffsets[region.urid] = mapPair
        }

        regionLevels = regionsToOffsets.map { it.key to it.value.first }.toMap()
        // Levels may have changed, so the selected level is looked up again before heights and
        // offsets use it.
        updateSelectedRegionLevel()

        val set = ConstraintSet()
        // Cloning keeps the existing constraints, including the handles', before the bar
        // constraints are changed and applied.
        set.clone(this)

        // Set constraints and offset.
        (0 until regions.size).forEach {
            val region = sortedRegions[it]
            val level = regionLevels.getValue(region.urid)
            val view = regionViews[it]
            view.region = region
            // Bars are numbered from 1 in sorted order.
            view.regionIndex = it + 1
            view.isHighlighted = (
                region.urid == selectedRegion?.urid ||
                        selection?.contains(region.urid) == true
            )

            val positionB = region.positionB
            val positionA = region.positionA
            val duration = Time(positionB.microseconds - positionA.microseconds)
            // Every bar on the selected level, not only the selected bar, gets the taller height,
            // and bars on higher levels move up by the height difference.
            val height = if (level == selectedRegionLevel) {
                regionBarHeightSelected
            } else {
                regionBarHeight
            }
            val levelOffset = if (level > selectedRegionLevel) {
                regionBarHeightSelected - regionBarHeight
            } else {
                0
            }
            val start = region.positionA

            set.constrainWidth(view.id, duration.toPixels())
            set.constrainHeight(view.id, height)
            set.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.setMargin(view.id, ConstraintSet.LEFT, start.toPixels())
            // With bar height 20, selected height 30, overlap 2 and selected level 1: level 0 sits
            // at 0, level 1 at 18 and level 2 at 36 + 10 = 46.
            set.setMargin(view.id, ConstraintSet.BOTTOM, ((regionBarHeight - regionBarOverlap) * level) + levelOffset)
        }

        set.applyTo(this)
    }

    internal fun updateSelectedRegionHandles() {
        val region = selectedRegion
        // Both handles are visible only while a region is selected.
        booleanToVisible(regionHandleA, region != null)
        booleanToVisible(regionHandleB, region != null)

        if (region == null) {
            return
        }

        regionHandleA.translationX = 0F
        regionHandleB.translationX = 0F

        var shortName = region.shortName.takeIf { it.isNotBlank() }
        if (shortName == null) {
            // The fallback name uses the region's 1-based sorted index; a region missing from
            // regionSet gets index -1, so the name uses 0.
            val index = regionSet?.sorted()?.indexOf(region) ?: -1
            shortName = resources.getString(R.string.region_default_short_name, index + 1)
        }

        regionHandleA.label = shortName
        regionHandleB.label = shortName

        // Unlike the loop guides, these are placed at absolute pixel offsets from the start.
        findViewById<Guideline>(R.id.region_guide_a).setGuidelineBegin(region.positionA.toPixels())
        findViewById<Guideline>(R.id.region_guide_b).setGuidelineBegin(region.positionB.toPixels())

        // Matches the selected bar's bottom margin without levelOffset, since no bar above the
        // selected level sits below it; level 2 with 20px bars and 2px overlap gives 36px.
        val bottomMargin = selectedRegionLevel * (regionBarHeight - regionBarOverlap)

        var layoutParams = regionHandleA.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        regionHandleA.layoutParams = layoutParams

        layoutParams = regionHandleB.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        regionHandleB.layoutParams = layoutParams

        if (regionHandleA.binding.position == null) {
            regionHandleA.binding.position = region.positionA.toStringFormat()
        }
        if (regionHandleB.binding.position == null) {
            regionHandleB.binding.position = region.positionB.toStringFormat()
        }
    }

    override fun pointOnView(view: RegionView, point: PointF): Boolean {
        // Float touch coordinates are truncated to whole pixels before hit-testing, as in the two
        // checks below.
        return view.isPointOnView(Point(point.x.toInt(), point.y.toInt()))
    }

    override fun pointOnClickRegion(view: RegionView, point: PointF): Boolean {
        return view.isPointOnNonDragRegion(Point(point.x.toInt(), point.y.toInt()))
    }

    /**
     * Decides whether a touch on a view may start a drag rather than a click.
     */
    override fun pointOnDragRegion(view: RegionView, point: PointF): Boolean {
        val projectPoint = Point(point.x.toInt(), point.y.toInt())
        val oneRegionSelected = selection?.filter {
            it.type == Resource.resourceTypeFor(Region::class)
        }?.size == 1

        when {
            // With auto-looping on, a loop handle is draggable only where a mark sits at its
            // current markup position.
            autoLoopingEnabled && view is LoopHandleView -> {
                val markup = project?.markup ?: return false

                return when {
                    view == loopHandleA -> view.isPointOnDragRegion(projectPoint) &&
                            marks.any { it.position == markup.regionHandlePositionA }
                    view == loopHandleB -> view.isPointOnDragRegion(projectPoint) &&
                            marks.any { it.position == markup.regionHandlePositionB }
                    else -> false
                }
            }
            view.isPointOnDragRegion(projectPoint) -> return true
            // With auto-looping off and exactly one region selected, a region handle also accepts
            // touches in the same side's loop handle drag area, and a loop handle in the region
            // handle's.
            !autoLoopingEnabled && oneRegionSelected -> {
                return when (view) {
                    is RegionHandleView -> when {
                        view.isHandleA -> loopHandleA.isPointOnDragRegion(projectPoint)
                        else -> loopHandleB.isPointOnDragRegion(projectPoint)
                    }
                    is LoopHandleView -> when {
                        view.isHandleA -> regionHandleA.isPointOnDragRegion(projectPoint)
                        else -> regionHandleB.isPointOnDragRegion(projectPoint)
                    }
                    else -> false
                }
            }
            else -> return false
        }
    }

    override fun viewsClicked(views: List<RegionView>, point: PointF) {
        // Tapping a different view cancels the pending timer, so a double tap needs two taps on
        // the same topmost view.
        if (doubleTapTimer.token != views.firstOrNull()) {
            doubleTapTimer.cancel()
        }
        doubleTapTimer.token = views.firstOrNull()
        doubleTapTimer.onTap(point)
    }

    override fun updateViews() {
        // Every refresh request goes through the call optimizer.
        viewUpdateProcessor.requestExecution()
    }

    override var draggingViews: List<RegionView>?
        get() {
            return super.draggingViews
        }
        set(value) {
            // The previous views lose their dragging flag before the new list is stored; region
            // handle bindings are cleared as well.
            super.draggingViews?.forEach {
                (it as? DraggableRegionView)?.isDragging = false
                (it as? RegionHandleView)?.binding?.isDragging = false
            }
            super.draggingViews = value
            value?.forEach {
                (it as? DraggableRegionView)?.isDragging = true
            }
        }

    override fun draggingViewPositionChanged() {
        val views = draggingViews ?: return
        views.forEach {
            // A view that is not a DraggableRegionView ends the whole method here, not just this
            // iteration, because this return exits draggingViewPositionChanged.
            val draggableView = (it as? DraggableRegionView) ?: return

            val time = draggableView.toTime()
            draggableView.position = time.toStringFormat()

            // The A/B flags follow on-screen order, so dragging a handle past its partner swaps
            // their roles while the drag lasts.
            if (loopHandleA.x > loopHandleB.x) {
                loopHandleA.binding.isHandleA = false
                loopHandleB.binding.isHandleA = true
            } else {
                loopHandleA.binding.isHandleA = true
                loopHandleB.binding.isHandleA = false
            }

            if (regionHandleA.x > regionHandleB.x) {
                regionHandleA.binding.isHandleA = false
                regionHandleB.binding.isHandleA = true
            } else {
                regionHandleA.binding.isHandleA = true
                regionHandleB.binding.isHandleA = false
            }

            if (draggableView is RegionHandleView) {
                // Moving a region handle reflows the bars as well.
                post { updateSavedRegions() }
            }
        }
    }

    override fun draggingViewPositionFinalized() {
        val views = draggingViews ?: return
        views.forEach {
            val commandManager = TallelorUiComponent.tallelorKit.projectManager?.commandManager
            when (it) {
                is RegionHandleView -> {
                    // The flags go back to their defaults because each view keeps its identity:
                    // regionHandleA always sends positionA.
                    regionHandleA.binding.isHandleA = true
                    regionHandleB.binding.isHandleA = false
                    when (it) {
                        regionHandleA -> commandManager?.add(
                            SetActiveRegionPositionACommand(
                                regionHandleA.toTime()
                            )
                        )
                        else -> commandManager?.add(
                            SetActiveRegionPositionBCommand(
                                regionHandleB.toTime()
                            )
                        )
                    }
                }
                is LoopHandleView -> {
                    loopHandleA.binding.isHandleA = true
                    loopHandleB.binding.isHandleA = false

                    var prevMarkA: Mark? = null
                    var prevMarkB: Mark? = null
                    // With auto-looping on, marks sitting at the current loop bounds are recorded
                    // before the loop changes, so they can follow it.
                    if (autoLoopingEnabled) {
                        marks.forEach { mark ->
                            when (mark.position) {
                                project?.markup?.regionHandlePositionA -> prevMarkA = mark
                                project?.markup?.regionHandlePositionB -> prevMarkB = mark
                            }
                        }
                    }
                    (commandManager ?: return).run {
                        PlayerScope.launch {
                            val times = when (it) {
                                loopHandleA -> {
                                    add(
                                        SetLoopPositionACommand(
                                            loopHandleA.toTime()
                                        )
                                    )
                                }
                                else -> {
                                    add(
                                        SetLoopPositionBCommand(
                                            loopHandleB.toTime()
                                        )
                                    )
                                }
                            }.awaitResultOrNull<Pair<Time, Time>>()
                            times ?: return@launch

                            val (loopA, loopB) = times
                            if (!autoLoopingEnabled) {
                                return@launch
                            }

                            // Only marks whose position differs from the new bound are moved: a
                            // mark at 4 s with A dragged to 6 s moves to 6 s, while B's mark stays
                            // put when B is unchanged.
                            prevMarkA.takeIf { markA -> markA?.position != loopA }?.let { markA ->
                                add(MoveMarkCommand(markA, loopA))
                            }
                            prevMarkB.takeIf { markB -> markB?.position != loopB }?.let { markB ->
                                add(MoveMarkCommand(markB, loopB))
                            }
                        }
                    }
                }
            }
        }
    }
}
