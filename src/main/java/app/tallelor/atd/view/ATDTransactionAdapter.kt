/*
 * Feeds a RecyclerView with one row per ATDTransactionExpanded, showing filename, a localized
 * status, a status icon and color, and an expiration text. Replacing items rebinds every row, and
 * onBindViewHolder hands each item to the holder's update. update sets the synchronous fields at
 * once, then launches a coroutine that fetches system info from DemixService and fills in the
 * expiration fields later. Tapping a row reports the holder's current item through openStatus.
 */
package app.tallelor.atd.view

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.R
import app.tallelor.databinding.RowItemAtdTransactionBinding
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.ATDTransactionExpanded
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.RollingIdGenerator

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ATDTransactionAdapter(
    private val openStatus: (ATDTransactionBase) -> Unit,
    val scope: CoroutineScope,
    val demixService: DemixService
) :
    RecyclerView.Adapter<ATDTransactionAdapter.ATDTransactionViewHolder>() {

    /**
     * Maps each transaction's uuid to the Long row id that stable ids require.
     */
    private val idGenerator = RollingIdGenerator<UUID>()

    var items: List<ATDTransactionExpanded> = listOf()
        set(value) {
            field = value
            // No diffing is done, so any assignment, even of an equal list, redraws every row.
            notifyDataSetChanged()
        }

    init {
        // With stable ids on, getItemId must return the same value for the same uuid across list
        // replacements.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return idGenerator.getIdForKey(items[position].uuid)
    }

    override fun onBindViewHolder(holder: ATDTransactionViewHolder, position: Int) {
        holder.update(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ATDTransactionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowItemAtdTransactionBinding.inflate(inflater, parent, false)
        val holder = ATDTransactionViewHolder(binding, demixService, scope)
        // The listener is attached once per holder and reads holder.item at click time, so it
        // reports whichever item was bound last rather than the one present when the holder was
        // created.
        holder.binding.clickRegion.setOnClickListener {
            openStatus(holder.item)
        }
        return holder
    }

    class ATDTransactionViewHolder(
        val binding: RowItemAtdTransactionBinding,
        val demixService: DemixService,
        val scope: CoroutineScope
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned by update, so the holder must be bound before it is clicked; reading an
         * unassigned lateinit throws.
         */
        lateinit var item: ATDTransactionExpanded

        fun update(item: ATDTransactionExpanded) {
            this.item = item
            binding.filename = item.filename

            val resources: Resources = itemView.context.resources

            // The string array is indexed by the enum ordinal, so its entries must follow the
            // declaration order of ATDStatus.State.
            binding.status = resources.getStringArray(R.array.demix_status)[item.status.ordinal]
            // Reset before the fetch so a recycled row does not keep the previous item's warning
            // while the fetch runs.
            binding.expiresSoon = false

            // expiration (all durations are in microseconds)
            scope.launch(Dispatchers.Main) {
                // If the fetch fails the coroutine ends and the expiration fields keep whatever
                // they held before.
                val info = demixService.fetchSystemInfo().getOrElse {
                    return@launch
                }
                // The holder may have been rebound to another item while the fetch was suspended;
                // this identity check drops results meant for the old item.
                if (this@ATDTransactionViewHolder.item !== item) return@launch
                val fullTimeToLive = Time(info.expirationLong.microseconds - info.expirationShort.microseconds)
                // Remaining time is the item's ttl minus the gap between the long and short
                // expirations, e.g. ttl 5E09 with long 3E09 and short 1E09 gives 3E09.
                val timeToLive = Time(item.ttl.microseconds - fullTimeToLive.microseconds)

                // Both the unit and the number shown come from timeToLive. The divisors are
                // 1 minute (6E07), 1 hour (3.6E09) and 1 day
                // (8.64E10) in microseconds.
                val delta = if ((timeToLive.microseconds / 3.6E09) < 1.0) {
                    val minutes: Int = (timeToLive.microseconds / 6E07).roundToInt()
                    resources.getQuantityString(
                        R.plurals.duration_minutes, minutes, minutes
                    )
                } else if ((timeToLive.microseconds / 8.64E10) < 1.0) {
                    // Example: a timeToLive of 5.4E09 is 1.5 hours and less than one day, so
                    // roundToInt shows 2 hours.
                    val hours: Int = (timeToLive.microseconds / 3.6E09).roundToInt()
                    resources.getQuantityString(
                        R.plurals.duration_hours, hours, hours
                    )
                } else {
                    val days: Int = (timeToLive.microseconds / 8.64E10).roundToInt()
                    resources.getQuantityString(
                        R.plurals.duration_days, days, days
                    )
                }
                binding.expiration =
                    resources.getString(
                        R.string.demix_status_expiration,
                        delta
                    )
                // Warns once the remaining time is at most half of the short expiration.
                binding.expiresSoon = timeToLive <= Time(info.expirationShort.microseconds / 2)
            }

            // if processing
            val remains = item.remains
            if (item.status == ATDStatus.State.Processing && remains != null) {
                // toInt truncates, so 1.5E08 microseconds (2.5 minutes) shows as 2 minutes.
                val minutes: Int = (remains.microseconds / 6E07).toInt()

                binding.status =
                    binding.status + " ~" + resources.getQuantityString(
                        R.plurals.duration_minutes,
                        minutes,
                        minutes
                    )
            }

            // set icon and color

            val (drawable, color) = when (item.status) {
                // Each state maps to a drawable and color pair; the waiting states share the
                // neutral text color.
                ATDStatus.State.Created -> R.drawable.ic_waiting to R.color.textColor
                ATDStatus.State.Queued -> R.drawable.ic_waiting to R.color.textColor
                ATDStatus.State.Finalizing -> R.drawable.ic_skip to R.color.systemBlueColor
                ATDStatus.State.Processing -> R.drawable.ic_skip to R.color.systemBlueColor
                ATDStatus.State.Pending -> R.drawable.ic_waiting to R.color.textColor
                ATDStatus.State.Completed -> R.drawable.ic_checkmark to R.color.systemGreenColor
                ATDStatus.State.Failed -> R.drawable.ic_close to R.color.systemRedColor
            }

            // Both lookups pass the context theme so themed resources resolve for the current
            // theme.
            binding.statusIcon.setImageDrawable(
                resources.getDrawable(
                    drawable, itemView.context.theme
                )
            )
            binding.statusIcon.setColorFilter(
                resources.getColor(
                    color, itemView.context.theme
                )
            )
        }
    }
}
