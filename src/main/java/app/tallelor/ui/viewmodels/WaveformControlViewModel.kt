/*
 * Keeps the state behind a track's waveform view: the current waveform data, the selection and its
 * highlight, the zoom level in dips, and two drawables built from the data, one at the chosen zoom
 * and one compact high view. Setters write into MutableStateFlows and notify data binding; the
 * jobs from createJobs watch those flows, rebuild both drawables off the main thread whenever data
 * or dips change, push selection changes into whichever drawables exist, and derive each view's
 * State from its drawable and trackReady. Clearing trackReady or replacing the data nulls the
 * drawables first, so the derived state falls back to NoWaveform or Analyzing until a rebuild
 * publishes new drawables.
 */
package app.tallelor.ui.viewmodels

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import app.tallelor.kit.util.kotlinFlow.throttle
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.drawables.WaveformDrawable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.ranges.ClosedRange

class WaveformControlViewModel : LifecycleViewModel<WaveformControlViewModel.Config>(BR::class),
    RequiresWaveformData {
    interface Config : BindableViewModel.Config  {
        /**
         * Awaited by performZoom; the zoom text is refreshed only after the returned Deferred
         * completes without throwing.
         */
        val showZoomMenu : () -> Deferred<Unit>
    }

    /**
     * Derived in createJobs: NoWaveform while the track is not ready, Analyzing while ready but no
     * drawable exists yet, HasWaveform once a drawable is published.
     */
    enum class State {
        NoWaveform,
        Analyzing,
        HasWaveform
    }

    data class SelectionInfo(
        val selection: ClosedRange<Time>?,
        val isHighlighted: Boolean
    )


    // region Waveform Data Properties
    private val _trackReady = MutableStateFlow(false)
    private val _waveformData = MutableStateFlow<WaveformData?>(null)
    /**
     * Start and end times of the selection; the selection jobs turn the pair into a closed range
     * before handing it to the drawables, and null means no selection.
     */
    private val _currentSelection = MutableStateFlow<Pair<Time, Time>?>(null)
    private val _isSelectionHighlighted = MutableStateFlow(false)
    /**
     * Setting false also clears both drawables and the data, so a later true shows Analyzing until
     * new data arrives and a rebuild completes.
     */
    override var trackReady: Boolean
        get() = _trackReady.value
        set(value) {
            _trackReady.value = value
            if (!value) {
                waveformDrawable = null
                highViewWaveformDrawable = null
                // Goes through the waveformData setter, so the null is published to the flow; the
                // rebuild pipeline filters nulls out and starts no new drawable.
                waveformData = null
            }
            // Written after the flow so bound views and the state job both see the new value.
            setValue(::trackReady, value)
        }
    override var waveformData: WaveformData?
        get() = _waveformData.value
        set(value) {
            // Old drawables are dropped before the new data is published, so a drawable built from
            // previous data is never shown with it, and the state reads Analyzing until a rebuild
            // lands. Equal data keeps them: _waveformData drops it, so nothing would rebuild.
            if (value != _waveformData.value) {
                waveformDrawable = null
                highViewWaveformDrawable = null
            }
            _waveformData.value = value
            setValue(::waveformData, value)
        }
    /**
     * Plain flow-backed properties with no binding notification; the selection jobs in createJobs
     * forward changes to the drawables.
     */
    var currentSelection: Pair<Time, Time>?
        get() = _currentSelection.value
        set(value) { _currentSelection.value = value }
    var isSelectionHighlighted: Boolean
        get() = _isSelectionHighlighted.value
        set(value) { _isSelectionHighlighted.value = value }




    /**
     * Never set here except by the state jobs in createJobs; reads NoWaveform until one has run.
     */
    @get:Bindable var waveformState: State
        get() = getValue(::waveformState, State.NoWaveform)
        set(value) { setValue(::waveformState, value) }
    @get:Bindable var highViewWaveformState: State
        get() = getValue(::highViewWaveformState, State.NoWaveform)
        set(value) { setValue(::highViewWaveformState, value) }


    /**
     * The drawable flows are the source of truth; the bind jobs in createJobs forward every change
     * to the bound views.
     */
    private val _highViewWaveformDrawable = MutableStateFlow<WaveformDrawable?>(null)
    private val _waveformDrawable = MutableStateFlow<WaveformDrawable?>(null)
    @get:Bindable var highViewWaveformDrawable: WaveformDrawable?
        get() = _highViewWaveformDrawable.value
        internal set(value) { _highViewWaveformDrawable.value = value }

    @get:Bindable var waveformDrawable: WaveformDrawable?
        get() = _waveformDrawable.value
        internal set(value) { _waveformDrawable.value = value }

    /**
     * Until the dips setter stores a value, the default is computed from the current dips, so zoom
     * and zoomText always match waveformDips.
     */
    @get:Bindable val zoom: Float
        get() = getValue(::zoom, ProjectSettings.zoomFractionValue(waveformDips))
    @get:Bindable val zoomText: String
        get() = getValue(::zoomText, ProjectSettings.zoomString(waveformDips))
    /**
     * Separate from the binding value so the rebuild pipeline can observe dips as a flow.
     */
    private val _waveformDips = MutableStateFlow(128f)
    @get:Bindable var waveformDips: Float
        get() = getValue(::waveformDips) { _waveformDips.value }
        @Synchronized set(value) {
            _waveformDips.value = value
            setValue(::waveformDips, value)
            // Setting, say, 256 dips stores 256 and recomputes the zoom fraction and text through
            // ProjectSettings in the same synchronized call, so the three values never disagree.
            setValue(::zoom, ProjectSettings.zoomFractionValue(value))
            setValue(::zoomText, ProjectSettings.zoomString(value))
        }

    fun performZoom() {
        this.viewModelScope.launch {
            runCatching {
                // Any exception from the menu is caught by runCatching, and onSuccess then skips
                // the refresh.
                config.showZoomMenu().await()
            }.onSuccess {
                // Update on screen zoom
                this@WaveformControlViewModel
                    .notifyPropertyChanged(::zoomText)
            }
        }.abandon()

    }


    /**
     * Each holds the most recent rebuild job started by the createJobs pipeline.
     */
    private var drawJob by SafeJob()
    private var highWaveformDrawJob by SafeJob()

    /**
     * Returns the launched Job at once; the drawable is built on Dispatchers.Default, and a null
     * result from generation leaves the current drawable untouched.
     */
    private suspend fun regenerateWaveformDrawable(
        data: WaveformData,
        dips: Float
    ) = viewModelScope.launch(Dispatchers.Default) {
        val drawable = generateWaveformDrawable(
            waveformData = data,
            selection = currentSelection,
            isHighlighted = isSelectionHighlighted,
            dips = dips
        )
            ?: return@launch
        // If we are not active, return.
        if (!isActive) return@launch
        // Publishing into the flow lets the bind, selection and state jobs all pick up the new
        // drawable.
        waveformDrawable = drawable
    }

    /**
     * Same pattern as the main rebuild but without dips, since the high view is built at a fixed
     * size.
     */
    private suspend fun regenerateHighWaveformDrawable(
        data: WaveformData
    ) = viewModelScope.launch(Dispatchers.Default) {
        generateHighWaveformDrawable(
            waveformData = data,
            selection = currentSelection,
            isHighlighted = isSelectionHighlighted
        )?.let {
            // If we are not active, return.
            if (!isActive) return@launch

            highViewWaveformDrawable = it
        }

    }


    // endregion

    override fun createJobs(): List<Job> {
        // Each element is a running job: two bindings, one rebuild pipeline throttled to 500 ms on
        // dips and non-null data, two selection pushers throttled to 50 ms, and two state
        // derivations; for example trackReady true with a null drawable yields Analyzing.
        return super.createJobs() + listOf(
            bind(_waveformDrawable, BR.waveformDrawable),
            bind(_highViewWaveformDrawable, BR.highViewWaveformDrawable),
            _waveformDips
                .distinctUntilChanged { old, new -> old == new }
                .combineAsPair(
                    _waveformData
                        .filterNotNull()
                )
                .throttle(500).onEach { (dips, data) ->
                drawJob = regenerateWaveformDrawable(data, dips)
                // Both rebuilds read the selection current at build time; later selection changes
                // reach the new drawable through the selection jobs, which also see the drawable
                // flow change.
                highWaveformDrawJob = regenerateHighWaveformDrawable(data)
            }.launchIn(viewModelScope),

            combine(
                    _currentSelection,
                    _isSelectionHighlighted,
                    _waveformDrawable
                ) { selectionPair, isSelectionHighlighted, waveformDrawable ->
                    Triple(
                        selectionPair?.run { first..second }
                        , isSelectionHighlighted
                        , waveformDrawable)
                }
                .throttle(50).onEach { (selection, isSelectionHighlighted, drawable) ->
                drawable?.updateSelection(selection, isSelectionHighlighted)
            }.launchIn(viewModelScope),
            combine(
                    _currentSelection,
                    _isSelectionHighlighted,
                    _highViewWaveformDrawable
                ) { selectionPair, isSelectionHighlighted, waveformDrawable ->
                    Triple(
                        selectionPair?.run { first..second }
                        , isSelectionHighlighted
                        , waveformDrawable)
                }
                .throttle(50).onEach { (selection, isSelectionHighlighted, drawable) ->
                drawable?.updateSelection(selection, isSelectionHighlighted)
            }.launchIn(viewModelScope),
            _waveformDrawable.throttle(500).combineAsPair(
                _trackReady
            ).onEach { (waveformDrawable, trackReady) ->
                waveformState = if (!trackReady) State.NoWaveform
                else if (waveformDrawable == null) State.Analyzing
                else State.HasWaveform
            }.launchIn(viewModelScope),
            _highViewWaveformDrawable.throttle(500).combineAsPair(
                _trackReady
            ).onEach { (waveformDrawable, trackReady) ->
                highViewWaveformState = if (!trackReady) State.NoWaveform
                else if (waveformDrawable == null) State.Analyzing
                else State.HasWaveform
            }.launchIn(viewModelScope)
        )
    }

    companion object {
        fun builder(): GeneratedWaveformControlViewModelConfigBuilder {
            return GeneratedWaveformControlViewModelConfigBuilder()
        }

        /**
         * Needs a current activity for the colour lookups, since the values are read with a
         * non-null assertion.
         */
        internal suspend fun generateWaveformDrawable(
            waveformData: WaveformData,
            selection: Pair<Time, Time>?,
            isHighlighted: Boolean,
            dips: Float,
        ) = withContext(Dispatchers.Default) {

            // multiSample is enabled for both drawables; only the high view also sets a sample
            // step.
            val processor = Waveform.Processor(waveformData.data).also {
                it.multiSample = true
            }

            WaveformDrawable(
                processor,
                waveformData.duration,
                dips = dips
            ).also {
                // Colors
                it.colorSelected = ContextCompat.getColor(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.color.waveform_line_selected
                )
                it.colorHighlighted = ContextCompat.getColor(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.color.waveform_line_highlighted
                )
                // The pair becomes a closed range; for a selection of 2 s to 5 s the drawable gets
                // 2 s..5 s.
                it.selection = selection?.run { first..second }
                it.isSelectionHighlighted = isHighlighted
            }.also { wd ->
                if (!isActive) return@withContext null
                // The result of withContext is the drawable itself, because also returns its
                // receiver, so callers get the drawable with its path generated, or null if the
                // scope was cancelled before path generation began.
                wd.generatePath(coroutineContext)
            }
        }

        /**
         * Builds the compact view: a sample step of 50, FillParent mode and a fixed 128 dips,
         * independent of the user's zoom.
         */
        internal suspend fun generateHighWaveformDrawable(
            waveformData: WaveformData,
            selection: Pair<Time, Time>?,
            isHighlighted: Boolean
        ) = withContext(Dispatchers.Default) {

            val processor = Waveform.Processor(waveformData.data).also {
                it.multiSample = true
                it.sampleStep = 50
            }

            WaveformDrawable(
                processor,
                waveformData.duration,
                WaveformDrawable.FillMode.FillParent,
                dips = 128f
            ).also {
                // Colors
                it.colorSelected = ContextCompat.getColor(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.color.waveform_line_selected
                )
                it.colorHighlighted = ContextCompat.getColor(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.color.waveform_line_highlighted
                )

                // The waveform fills 90 percent of the height, leaving a margin above and below.
                it.yFillPercent = 0.9f
                it.selection = selection?.run { first..second }
                it.isSelectionHighlighted = isHighlighted
            }.also { wd ->
                if (!isActive) return@withContext null
                wd.generatePath(coroutineContext)
            }
        }
    }
}
