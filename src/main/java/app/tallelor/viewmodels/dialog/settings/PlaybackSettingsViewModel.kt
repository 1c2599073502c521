/*
 * Backs the playback settings dialog. Three bindable properties read and write the shared playback
 * and conductor settings. A spinner adapter lists every repeat mode, and a selection listener
 * writes the chosen mode back through the repeat property. Adapter positions match Repeat
 * ordinals, so the position, the item and its label all line up by index. createJobs adds a job to
 * the inherited lifecycle jobs that pushes stored changes of saveLastPlayedPosition into the
 * bindable property.
 */
package app.tallelor.viewmodels.dialog.settings

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.databinding.Bindable

import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.ui.BR
import app.tallelor.ui.adapters.OnEnumSelectedListener
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel

import kotlinx.coroutines.Job

class PlaybackSettingsViewModel : LifecycleViewModel<BindableViewModel.Config>(BR::class) {

    @get:Bindable
    var saveLastPlayedPosition: Boolean
        get() = TallelorKitComponent.tallelorKit.settings.playbackSettings.saveLastPlayedPosition
        set(value) {
            TallelorKitComponent.tallelorKit.settings.playbackSettings.saveLastPlayedPosition = value
            notifyPropertyChanged(this::saveLastPlayedPosition)
        }

    /**
     * The dialog calls this option pauseAtEndOfSong, but the value is stored in the conductor's
     * transitionPause setting.
     */
    @get:Bindable
    var pauseAtEndOfSong: Boolean
        get() = TallelorKitComponent.tallelorKit.settings.conductorPlaybackSettings.transitionPause
        set(value) {
            TallelorKitComponent.tallelorKit.settings.conductorPlaybackSettings.transitionPause = value
            notifyPropertyChanged(this::pauseAtEndOfSong)
        }

    @get:Bindable
    var repeat: PlaybackSettings.Repeat
        get() = TallelorKitComponent.tallelorKit.settings.conductorPlaybackSettings.repeatState
        set(value) {
            TallelorKitComponent.tallelorKit.settings.conductorPlaybackSettings.repeatState = value
            notifyPropertyChanged(this::repeat)
        }

    /**
     * The adapter treats its entries as constant. Observer registration does nothing and isEmpty
     * always returns false, so bound spinners are never told about data changes.
     */
    val queueRepeatAdapter = object : SpinnerAdapter {
        override fun getCount(): Int {
            return PlaybackSettings.Repeat.entries.size
        }

        override fun getItem(position: Int): PlaybackSettings.Repeat {
            return PlaybackSettings.Repeat.entries[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = if (convertView == null || convertView !is TextView) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_dropdown_item_selected, parent, false) as TextView
            } else {
                convertView
            }
            // Labels are looked up by position in a string array. That array must hold at least
            // one label per Repeat entry, in ordinal order, or indexing throws.
            view.text = assetProvider.getStringArray(R.array.settings_repeat_options)[position]
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = if (convertView == null || convertView !is TextView) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_dropdown_item, parent, false) as TextView
            } else {
                convertView
            }
            view.text = assetProvider.getStringArray(R.array.settings_repeat_options)[position]
            // Highlight the currently selected repeat mode
            view.setTextColor(
                if (repeat.ordinal == position)
                    assetProvider.getColor(R.color.selected_color)
                else
                    assetProvider.getColor(R.color.textColor)
            )
            return view
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) {
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        }

        override fun isEmpty(): Boolean {
            return false
        }
    }

    /**
     * Maps a selected spinner position to the Repeat entry at that index and assigns it through
     * the repeat property, which stores it and notifies bindings. For example, position 0 yields
     * the first declared Repeat entry.
     */
    val onQueueRepeatSelectedListener = OnEnumSelectedListener(::repeat) { PlaybackSettings.Repeat.entries[it] }

    override fun createJobs(): List<Job> {
        // Starts from the superclass's jobs so the inherited work keeps running alongside the
        // binding added below.
        val builder = LifecycleViewModel.JobBuilder(this, super.createJobs())
        // Keep saveLastPlayedPosition in sync with the stored setting
        builder.bind(
            TallelorKitComponent.tallelorKit.settings.playbackSettings.let { it.flowFor(app.tallelor.kit.model.settings.PlaybackSettings::saveLastPlayedPosition) },
            ::saveLastPlayedPosition
        )
        // toList returns a copy of the builder's collected jobs as a read-only list.
        return builder.jobs.toList()
    }
}
