/*
 * Shows one region as a bar whose label follows the region's name, falling back to a default
 * string formatted with regionIndex when the name is null or blank. Name changes are observed
 * through a subscription held in disposeBag, set up when region is assigned or the view attaches
 * and cleared on detach or reassignment. For hit testing the whole bar counts as a non-drag area
 * and no part of it as a drag area.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater

import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.ui.R
import app.tallelor.ui.databinding.ViewRegionBarBinding
import app.tallelor.ui.utils.screenBounds

class RegionBarView : RegionView {
    private val binding: ViewRegionBarBinding

    var isHighlighted: Boolean
        get() = binding.isHighlighted
        set(value) {
            binding.isHighlighted = value
        }

    /**
     * Clearing disposeBag first drops the subscription to the previous region's name before
     * subscribing to the new one; the label is also refreshed at once rather than waiting for a
     * name change.
     */
    var region: Region? = null
        set(value) {
            field = value
            disposeBag.clear()
            value?.subscribe(Region::name, disposeBag) {
                updateLabel()
            }
            updateLabel()
        }

    var regionIndex: Int = -1
        set(value) {
            field = value
            updateLabel()
        }

    private val disposeBag = SafeCompositeDisposable()

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        val inflater = LayoutInflater.from(context)
        binding = ViewRegionBarBinding.inflate(inflater, this, true)
    }

    private fun updateLabel() {
        binding.label =
            when (val value = region?.name) {
                // For example, regionIndex 3 with a null or blank name gives the
                // region_default_long_name string formatted with 3.
                null -> resources.getString(R.string.region_default_long_name, regionIndex)
                else ->
                    value.ifBlank {
                        resources.getString(
                            R.string.region_default_long_name,
                            regionIndex,
                        )
                    }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes because onDetachedFromWindow cleared the bag.
        region?.subscribe(Region::name, disposeBag) {
            updateLabel()
        }
    }

    override fun onDetachedFromWindow() {
        disposeBag.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The point is compared against screenBounds, so callers must pass it in the same screen
     * coordinates.
     */
    override fun isPointOnView(point: Point): Boolean = screenBounds().contains(point.x, point.y)

    override fun isPointOnNonDragRegion(point: Point): Boolean = isPointOnView(point)

    override fun isPointOnDragRegion(point: Point): Boolean = false
}
