/*
 * Base class for popup option menus: it shows a titled list of radio options, using either an
 * inflated default layout or a supplied view, and passes the user's pick to a subclass. The init
 * block sizes the popup from the activity's screen width and wires the close button. It also
 * collects the RadioGroupAdapter's selectionChange flow so that each later pick runs
 * onSelectionChange and then dismisses the popup. Every show and dismiss override records the
 * current time, which recentlyShown and recentlyDismissed compare against isRecentInterval.
 */
package app.tallelor.controls

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.Time.Companion.milliseconds
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.adapters.RadioGroupAdapter
import app.tallelor.ui.utils.convertToDip
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max

/**
 * Base options menu for tweaking various things
 * Focusable is disabled
 */
@SuppressLint("InflateParams")
abstract class OptionsMenu<T>(
    context: Context,
    title: Int,
    layoutOverride: View? = null,
    protected var autoDismiss: Boolean = true,
    widthPerc: Double = 0.65,
    minWidth: Float = 200f,
) : PopupWindow(context) {

    /**
     * Interval within which a show or dismissal counts as recent
     */
    var isRecentInterval: Time = 250.milliseconds

    /**
     * These lookups resolve against layout on first access, which happens in init after layout is
     * assigned, so a layoutOverride must contain the title, close_button and option_list ids.
     */
    private val titleLabel by lazy { layout.findViewById<TextView>(R.id.title) }
    private val closeButton by lazy { layout.findViewById<TextView>(R.id.close_button) }
    private val optionsGroup by lazy { layout.findViewById<RadioGroup>(R.id.option_list) }

    /**
     * Holds the collection job started at the end of init.
     */
    private var selectionMonitor by SafeJob()

    protected val layout = layoutOverride ?: LayoutInflater.from(context).inflate(
        R.layout.layout_options_menu, null, false
    )

    protected val buttonManager: RadioGroupAdapter<T>

    /**
     * Called when an option is picked; the menu is dismissed afterwards
     */
    protected abstract suspend fun onSelectionChange(selection: T)

    init {
        contentView = layout

        // Screen width in pixels, taken from the newer window metrics API where available; a
        // non-Activity context yields 0.
        val screenSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context as? Activity)?.windowManager?.currentWindowMetrics?.bounds?.width()
        } else {
            DisplayMetrics().apply {
                (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(this)
            }.widthPixels
        } ?: 0

        // The larger value wins: a 1080 px screen at 0.65 gives 702 px unless the converted
        // minWidth is larger, and with a width of 0 only minWidth applies.
        width = max((screenSize * widthPerc).toInt(), context.resources.convertToDip(minWidth).toInt())
        refreshHeight()

        isOutsideTouchable = true
        // Non-focusable, so the window underneath keeps key focus while the menu is open.
        isFocusable = false

        closeButton.setOnClickListener {
            dismiss()
        }

        buttonManager = RadioGroupAdapter(optionsGroup)
        titleLabel.text = context.getString(title)

        setBackgroundDrawable(null)

        // drop(1) skips the first value emitted once collection starts, so only later emissions
        // reach onSelectionChange; the collection runs on the main dispatcher.
        selectionMonitor = buttonManager.selectionChange.drop(1)
            .onEach {
                @Suppress("UNCHECKED_CAST")
                onSelectionChange(it?.value as T)
                // Runs only after the suspending handler returns.
                dismiss()
            }
            .launchIn(MainScope())
    }

    /**
     * Timestamps updated on show and hide
     * Used to determine whether a show or hide was recent.
     */
    private var lastDismissed = 0.milliseconds
    /**
     * Both start at 0, so recentlyShown and recentlyDismissed are false until the first show or
     * dismiss.
     */
    private var lastShown = 0.milliseconds

    /**
     * True if the menu was dismissed within [isRecentInterval]
     */
    val recentlyDismissed: Boolean
        get() {
            val curtime = System.currentTimeMillis().milliseconds
            // Example: if the menu was dismissed at 1000 ms and checked at 1100 ms, 100 < 250
            // gives true.
            return curtime - lastDismissed < isRecentInterval
        }

    /**
     * True if the menu was shown within [isRecentInterval]
     */
    val recentlyShown: Boolean
        get() {
            val curtime = System.currentTimeMillis().milliseconds
            return curtime - lastShown < isRecentInterval
        }

    protected fun refreshHeight() {
        // Measures the content with no size limit so that its natural height is known.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Because UNSPECIFIED mode is 0, the spec here equals the measured height itself.
        height = View.MeasureSpec.makeMeasureSpec(layout.measuredHeight, View.MeasureSpec.UNSPECIFIED)
    }

    override fun dismiss() {
        super.dismiss()
        // Stamped after super.dismiss() so it reflects when the popup actually closed.
        lastDismissed = System.currentTimeMillis().milliseconds
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Each show overload stamps lastShown after the window is displayed.
        lastShown = System.currentTimeMillis().milliseconds
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        lastShown = System.currentTimeMillis().milliseconds
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        lastShown = System.currentTimeMillis().milliseconds
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        lastShown = System.currentTimeMillis().milliseconds
    }
}
