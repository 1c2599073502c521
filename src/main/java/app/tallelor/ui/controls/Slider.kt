/*
 * A slider control that mirrors a SliderCommandViewModel: it shows the model's labels and enabled
 * state, and draws a progress bar whose edge follows a guideline moved to the model's progress. A
 * property-change callback sends each changed property to the matching view update, while
 * processViewModel does a full refresh when a model is assigned or the view attaches. Input flows
 * back to the model: the buttons call increment or decrement, repeating while held, through
 * RepeatingClickGestureDetector. The TickScroller on the progress region calls the micro steps on
 * each tick and toggleEnabled on double tap. The callback is removed when the model is replaced or
 * the view detaches.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.Observable
import app.tallelor.ui.R
import app.tallelor.ui.databinding.adapters.booleanToVisible
import app.tallelor.ui.utils.convertToDip
import app.tallelor.ui.viewmodels.sliders.SliderCommandViewModel
import app.tallelor.ui.viewmodels.sliders.SliderCommandViewModel.ProgressStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.round

class Slider
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr),
    TickScroller.OnTickListener {

    var viewModel: SliderCommandViewModel? = null
        set(value) {
            // Unhooks the callback from the outgoing model first, so its later changes no longer
            // redraw this view.
            viewModel?.removeOnPropertyChangedCallback(propertyChangeListener)
            field = value
            value?.addOnPropertyChangedCallback(propertyChangeListener)

            // Runs on every assignment, including null, which resets the labels and bar to a
            // neutral half-filled state.
            processViewModel()
        }

    companion object {
        const val TYPE_FULL_PROGRESS = 0
        const val TYPE_SWING_PROGRESS = 1

        /**
         * Default tick spacing handed to TickScroller after convertToDip, used only when the
         * scrollResolution attribute is absent.
         */
        const val SCROLL_RESOLUTION = 8f
    }


    private val propertyChangeListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Callbacks from any other Observable type are ignored.
            val viewModel = sender as? SliderCommandViewModel ?: return

            // Progress and progressStyle changes only call updateProgressBar; the background bars
            // from generateBars are rebuilt only in processViewModel.
            when {
                propertyId == viewModel.idFor(SliderCommandViewModel::progress) -> {
                    updateProgressBar(viewModel)
                }
                propertyId == viewModel.idFor(SliderCommandViewModel::label) -> {
                    label = viewModel.label
                }
                propertyId == viewModel.idFor(SliderCommandViewModel::subLabel) -> {
                    subLabel = viewModel.subLabel
                }
                propertyId == viewModel.idFor(SliderCommandViewModel::active) -> {
                    mainLabel.isEnabled = viewModel.active
                    secondaryLabel.isEnabled = viewModel.active
                }
                propertyId == viewModel.idFor(SliderCommandViewModel::progressStyle) -> {
                    updateProgressBar(viewModel)
                }
                propertyId == viewModel.idFor(SliderCommandViewModel::enabled) -> {
                    isEnabled = viewModel.enabled
                }
            }
        }
    }

    private val incButton: ImageButton
    private val decButton: ImageButton
    internal lateinit var mainLabel: TextView
    internal lateinit var secondaryLabel: TextView
    private val progressRegion: LinearLayout
    private val barBackgrounds: LinearLayout
    private val progressGuide: Guideline
    private val progressBar: View
    private val tickScroller: TickScroller

    private val incGesture: RepeatingClickGestureDetector
    private val decGesture: RepeatingClickGestureDetector

    var positiveButtonDrawable: Drawable?
        get() {
            return incButton.drawable
        }
        set(value) {
            incButton.setImageDrawable(value)
        }

    var negativeButtonDrawable: Drawable?
        get() {
            return decButton.drawable
        }
        set(value) {
            decButton.setImageDrawable(value)
        }

    var label: CharSequence?
        get() {
            return mainLabel.text
        }
        set(value) {
            mainLabel.text = value
        }

    var subLabel: CharSequence?
        get() {
            return secondaryLabel.text
        }
        set(value) {
            secondaryLabel.text = value
            // Visibility goes by null alone, so an empty string still counts as a present
            // sub-label.
            booleanToVisible(secondaryLabel, value != null)
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Must run before the findViewById calls below, which look up views from this layout
        // attached to the slider itself.
        inflater.inflate(R.layout.control_tallelor_slider, this, true)

        incButton = findViewById(R.id.inc_button)
        decButton = findViewById(R.id.dec_button)
        mainLabel = findViewById(R.id.main_label)
        secondaryLabel = findViewById(R.id.secondary_label)
        progressRegion = findViewById(R.id.progress_region)
        barBackgrounds = findViewById(R.id.bar_backgrounds)
        progressGuide = findViewById(R.id.progress_guide)
        progressBar = findViewById(R.id.progress_bar)

        var scrollResolution: Float

        // Attributes are read before TickScroller is built because it needs scrollResolution;
        // recycle in finally releases the TypedArray even if a read throws.
        context.obtainStyledAttributes(attrs, R.styleable.Slider, defStyleAttr, 0)
            .run {
                try {
                    scrollResolution = getDimension(
                        R.styleable.Slider_scrollResolution,
                        context.resources.convertToDip(SCROLL_RESOLUTION)
                    )
                    // Falls back to the bundled increment and decrement icons when the XML gives
                    // none.
                    positiveButtonDrawable = getDrawable(R.styleable.Slider_positiveSrc)
                        ?: AppCompatResources.getDrawable(context, R.drawable.ic_increment)
                    negativeButtonDrawable = getDrawable(R.styleable.Slider_negativeSrc)
                        ?: AppCompatResources.getDrawable(context, R.drawable.ic_decrement)
                    label = getString(R.styleable.Slider_label)
                    subLabel = getString(R.styleable.Slider_subLabel)
                } finally {
                    recycle()
                }
            }

        // The slider passes itself as the listener, so ticks arrive in onTick.
        tickScroller = TickScroller(
            context,
            scrollResolution,
            this
        )

        // The lambdas read viewModel at click time, so they follow later reassignments and do
        // nothing while it is null.
        incGesture = RepeatingClickGestureDetector(context, incButton) {
            viewModel?.increment()
        }
        decGesture = RepeatingClickGestureDetector(context, decButton) {
            viewModel?.decrement()
        }

        incButton.setOnTouchListener(incGesture)
        decButton.setOnTouchListener(decGesture)
    }


    // The buttons and progress region follow enabled; the labels follow the model's active flag
    // instead.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        incButton.isEnabled = enabled
        decButton.isEnabled = enabled
        progressRegion.isEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Touch and double-tap handling are wired on attach; a double tap is consumed only when a
        // model exists.
        progressRegion.setOnTouchListener(tickScroller)
        tickScroller.getGestureDetector().setOnDoubleTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val vm = viewModel ?: return false
                vm.toggleEnabled()
                return true
            }
        })
        // Without a model the view stays enabled.
        isEnabled = viewModel?.enabled ?: true
        viewModel?.addOnPropertyChangedCallback(propertyChangeListener)
        processViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.removeOnPropertyChangedCallback(propertyChangeListener)
    }

    // With no model, the labels are cleared and the bar runs from the parent start to the
    // guideline at 0.5, so it shows half filled.
    private fun processViewModel() {
        val vm = viewModel
        if (vm == null) {
            label = ""
            subLabel = ""
            mainLabel.isEnabled = false
            secondaryLabel.isEnabled = false

            barBackgrounds.removeAllViews()
            progressGuide.setGuidelinePercent(0.5f)
            val params = progressBar.layoutParams as LayoutParams
            params.startToStart = LayoutParams.PARENT_ID
            params.endToEnd = R.id.progress_guide
            progressBar.layoutParams = params
            return
        }

        label = vm.label
        subLabel = vm.subLabel
        mainLabel.isEnabled = vm.active
        secondaryLabel.isEnabled = vm.active

        updateProgressBar(vm)

        generateBars(vm)
    }

    // Background strips share the LinearLayout with equal weight, so swing style gives two halves
    // of equal width.
    private fun generateBars(vm: SliderCommandViewModel) {

        barBackgrounds.removeAllViews()

        val barFactory = { startPercent: Float, endPercent: Float ->
            val bar = View(context)
            bar.setBackgroundResource(R.color.slider_background)
            val params = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)

            bar.resources.run {
                // The two arguments become margins through convertToDip and rounding to whole
                // pixels, not fractions of the width; 0 gives no margin and 0.5 leaves a small gap
                // between the swing halves.
                params.marginStart = round(convertToDip(startPercent)).toInt()
                params.marginEnd = round(convertToDip(endPercent)).toInt()
            }

            bar.layoutParams = params
            bar
        }

        // Any other style leaves the background empty.
        when (vm.progressStyle) {
            ProgressStyle.FullProgress ->
                barFactory(0f, 0f).also { barBackgrounds.addView(it) }
            ProgressStyle.SwingProgress -> {
                barFactory(0f, 0.5f).also { barBackgrounds.addView(it) }
                barFactory(0.5f, 0f).also { barBackgrounds.addView(it) }
            }
            else -> {
            }
        }
    }

    // The guideline percent is the progress itself, so progress is expected in 0..1, where 0 is
    // the start edge and 1 is the end edge.
    internal fun updateProgressBar(vm: SliderCommandViewModel) {

        val params = progressBar.layoutParams as LayoutParams

        progressGuide.setGuidelinePercent(vm.progress)

        when (vm.progressStyle) {
            // A full bar always runs from the parent start to the guideline.
            ProgressStyle.FullProgress -> {
                params.startToStart = LayoutParams.PARENT_ID
                params.endToEnd = R.id.progress_guide
                progressBar.setBackgroundResource(R.color.slider_full)
            }
            ProgressStyle.SwingProgress -> {

                // rounded to two decimals so that values near the middle count as centered
                val truncated = round((vm.progress + 0.0005f) * 100f) / 100f

                // For example, progress 0.4949 becomes (0.4954 × 100) = 49.54, which rounds to 50,
                // giving 0.5 and a centered bar. Progress 0.494 becomes 49.45, which rounds to 49,
                // giving 0.49 and a negative bar.
                if (truncated < 0.5f) {
                    //negative
                    params.startToStart = R.id.progress_guide
                    // Below the middle, the bar spans from the progress guideline up to
                    // middle_guide.
                    params.endToEnd = R.id.middle_guide
                    progressBar.setBackgroundResource(R.color.slider_negative)
                } else if (truncated == 0.5f) {
                    //centered
                    params.startToStart = R.id.middle_guide
                    params.endToEnd = R.id.progress_guide
                    // When centered, the bar is transparent, so nothing shows even if its width is
                    // not zero.
                    progressBar.setBackgroundResource(android.R.color.transparent)
                } else {
                    //positive
                    params.startToStart = R.id.middle_guide
                    params.endToEnd = R.id.progress_guide
                    progressBar.setBackgroundResource(R.color.slider_positive)
                }
            }
            else -> null
        }

        // Assigning the params back is what makes the layout apply the changed constraints.
        progressBar.layoutParams = params
    }

    // Only polarity decides the step; direction is ignored.
    override fun onTick(polarity: TickScroller.Polarity, direction: TickScroller.Direction) {
        if (polarity == TickScroller.Polarity.Positive) {
            viewModel?.incrementMicro()
        } else {
            viewModel?.decrementMicro()
        }
    }

    // Acts as both touch listener and gesture listener: it fires one click on press and, after a
    // long press, keeps clicking until the finger lifts.
    class RepeatingClickGestureDetector(
        context: Context,
        var targetButton: View,
        var onClick: () -> Unit
    ) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

        private val gestureDetector = GestureDetector(context, this)

        var ticksPerSecond = 4
        var doubleSpeedAfterDelay = true
        var doubleSpeedDelayMillis = 2000L

        private var longPress = false
        private var job: Job? = null
        private var longPressDuration = 0L

        override fun onDown(e: MotionEvent): Boolean {
            // The click fires on touch-down, so a short tap yields exactly one click.
            targetButton.isPressed = true
            onClick()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Keeps a second long press from starting another repeat job while one is running.
            if (longPress)
                return

            longPress = true

            // repeats the click while held, at double speed once the delay has passed
            job = GlobalScope.launch {
                longPressDuration = 0L
                if (isActive) {
                    // onClick is switched to the main thread because it drives the view model and
                    // views from a background coroutine.
                    withContext(Dispatchers.Main) { onClick() }
                }
                while (isActive) {
                    // longPressDuration grows by a fixed 250 per tick, whatever the real delay.
                    // With the defaults, each delay is 1000/4 = 250 ms; once 8 ticks add up to
                    // 2000, it drops to 125 ms.
                    val multiplier = if (doubleSpeedAfterDelay && longPressDuration >= doubleSpeedDelayMillis) 2 else 1
                    delay(1000 / ticksPerSecond / multiplier.toLong())
                    longPressDuration += 250L
                    if (isActive) {
                        withContext(Dispatchers.Main) { onClick() }
                    }
                }
            }
        }

        /**
         * A tap is already handled in onDown, so nothing more is done on release.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean = false

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // Cleanup runs only after a long press, inside a coroutine because cancelAndJoin
            // suspends. longPress clears only after the job has stopped, and the pressed state is
            // reset back on the main thread.
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && longPress) {
                GlobalScope.launch {
                    job?.cancelAndJoin()
                    job = null
                    longPress = false
                    withContext(Dispatchers.Main) { targetButton.isPressed = false }
                }
            }
            // Every event, including up and cancel, is still passed to the GestureDetector, and
            // its result is what this listener returns.
            return gestureDetector.onTouchEvent(event)
        }
    }
}
