/*
 * Exposes appearance settings (theme, device sleep, chord labels, CPU sleep and section overlay)
 * as bindable properties for a settings dialog. Each property reads and writes the application
 * settings object directly and then calls notifyPropertyChanged so bound views refresh. Spinners
 * reach these properties through two hand-written SpinnerAdapters, whose positions are the enum
 * ordinals, and through two lazily built ListSpinnerAdapters. A theme change also pushes an
 * informational notice through the message service.
 */
package app.tallelor.viewmodels.dialog.settings

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.controls.spinner.ListSpinnerAdapter
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.util.Chords
import app.tallelor.ui.BR
import app.tallelor.ui.adapters.OnEnumSelectedListener
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.adapters.booleanToVisible
import kotlinx.coroutines.launch

class AppearanceSettingsViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    /**
     * There is no local copy, so the getter always returns the value currently held in
     * applicationSettings, including changes made elsewhere.
     */
    var theme: ApplicationSettings.Theme
        @Bindable get() {
            return TallelorKitComponent.tallelorKit.settings.applicationSettings.theme
        }
        set(value) {
            TallelorKitComponent.tallelorKit.settings.applicationSettings.theme = value
            notifyPropertyChanged(::theme)
            // Show the theme notice message after a theme change
            viewModelScope.launch {
                MainComponent.messageService.push("",
                        R.string.settings_application_themes_notice,
                        Severity.Info,
                        Tag.tallelor.tags(),
                        null,
                        MessageCallback(R.string.dialog_ok) {})
            }
        }
    /**
     * Pairs the theme property with Theme.get, the lookup that turns a spinner index into a Theme
     * value.
     */
    val onThemeSelectedListener = OnEnumSelectedListener(::theme, ApplicationSettings.Theme.Companion::get)
    /**
     * Spinner position and Theme ordinal are the same number throughout. The
     * settings_application_themes array must list labels in enum order and hold at least
     * getCount() entries, or the array lookups throw.
     */
    val themeAdapter = object : SpinnerAdapter {
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused only if it is a TextView. Otherwise a new dropdown row is
            // inflated without attaching it to the parent.
            val view = (convertView as? TextView)
                ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_dropdown_item, parent, false) as TextView

            view.text = assetProvider.getStringArray(R.array.settings_application_themes)[position]
            // The current theme is read each time a row is drawn, so the highlight follows the
            // latest value. For example, if theme.ordinal is 1, row 1 gets selected_color and rows
            // 0 and 2 get textColor.
            view.setTextColor(
                if (theme.ordinal == position)
                    assetProvider.getColor(R.color.selected_color)
                else
                    assetProvider.getColor(R.color.textColor)
            )
            return view
        }

        // Observers are dropped, so the adapter never reports changes. Its content is fixed by the
        // enum entries.
        override fun registerDataSetObserver(observer: DataSetObserver?) = Unit
        override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit

        override fun getCount(): Int = ApplicationSettings.Theme.entries.size

        // Hands the index back to Theme.get, the same lookup the selection listener uses.
        override fun getItem(position: Int): ApplicationSettings.Theme = ApplicationSettings.Theme.get(position)
        override fun getItemId(position: Int): Long = position.toLong()
        // Stable IDs hold because each ID is the position, and the enum order does not change at
        // runtime.
        override fun hasStableIds(): Boolean = true

        // The collapsed spinner uses the "selected" layout and shows only the label, with no
        // highlight colour.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = (convertView as? TextView)
                ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_dropdown_item_selected, parent, false) as TextView
            view.text = assetProvider.getStringArray(R.array.settings_application_themes)[position]
            return view
        }

        override fun getItemViewType(position: Int): Int = 1

        override fun getViewTypeCount(): Int = 1

        override fun isEmpty(): Boolean = false
    }

    var deviceSleep: ApplicationSettings.DeviceSleep
        @Bindable get() {
            return TallelorKitComponent.tallelorKit.settings.applicationSettings.deviceSleep
        }
        set(value) {
            TallelorKitComponent.tallelorKit.settings.applicationSettings.deviceSleep = value
            notifyPropertyChanged(::deviceSleep)
        }
    /**
     * Built on first access. The getter and setter references route reads and writes through
     * deviceSleep, so a selection still persists the value and notifies binding.
     */
    val deviceSleepAdapter by lazy {
        ListSpinnerAdapter.Builder<ApplicationSettings.DeviceSleep>(assetProvider)
                .values(ApplicationSettings.DeviceSleep.values())
                .labels(R.array.settings_application_allow_sleep_options)
                .get(::deviceSleep.getter)
                .set(::deviceSleep.setter).build()
    }

    var chordLabels: Chords.Type
        @Bindable get() {
            return TallelorKitComponent.tallelorKit.settings.applicationSettings.chordLabels
        }
        set(value) {
            TallelorKitComponent.tallelorKit.settings.applicationSettings.chordLabels = value
            notifyPropertyChanged(::chordLabels)
        }
    /**
     * Built the same way as deviceSleepAdapter, with labels from
     * settings_application_chord_labels_options matched to Chords.Type.values().
     */
    val chordLabelsAdapter by lazy {
        ListSpinnerAdapter.Builder<Chords.Type>(assetProvider)
                .values(Chords.Type.values())
                .labels(R.array.settings_application_chord_labels_options)
                .get(::chordLabels.getter)
                .set(::chordLabels.setter).build()
    }

    /**
     * Has no adapter. It is a plain boolean that the layout binds to directly.
     */
    var cpuSleep: Boolean
        @Bindable get() {
            return TallelorKitComponent.tallelorKit.settings.applicationSettings.cpuSleep
        }
        set(value) {
            TallelorKitComponent.tallelorKit.settings.applicationSettings.cpuSleep = value
            notifyPropertyChanged(::cpuSleep)
        }

    var sectionOverlay: ApplicationSettings.SectionOverlay
        @Bindable get() {
            // Reads through MainComponent.tallelorKit, while the other properties use
            // TallelorKitComponent.tallelorKit.
            return MainComponent.tallelorKit.settings.applicationSettings.sectionOverlay
        }
        set(value) {
            MainComponent.tallelorKit.settings.applicationSettings.sectionOverlay = value
            notifyPropertyChanged(::sectionOverlay)
        }
    val onSectionOverlaySelectedListener = OnEnumSelectedListener(::sectionOverlay, ApplicationSettings.SectionOverlay.Companion::get)
    /**
     * Follows the same position-equals-ordinal scheme as themeAdapter, with labels from
     * settings_player_section_overlay. Its dropdown rows add a small preview.
     */
    val sectionOverlayAdapter = object : SpinnerAdapter {
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Dropdown rows here are ConstraintLayouts that hold a label and three preview views.
            // The collapsed view is a bare TextView, so the two kinds of row are never recycled
            // for each other.
            val view = (convertView as? ConstraintLayout)
                ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_section_overlay_item, parent, false) as ConstraintLayout
            val textView = view.findViewById<TextView>(R.id.text_view)
            textView.text = assetProvider.getStringArray(R.array.settings_player_section_overlay)[position]
            val foreground = if (sectionOverlay.ordinal == position)
                assetProvider.getColor(R.color.selected_color)
            else
                assetProvider.getColor(R.color.textColor)

            // Exactly one preview is visible when the position matches FLAG, LINE or FULL. For
            // example, at LINE.ordinal only the line view shows. At any other position all three
            // are hidden.
            booleanToVisible(view.findViewById<View>(R.id.flag),
                    ApplicationSettings.SectionOverlay.FLAG.ordinal == position)
            booleanToVisible(view.findViewById<View>(R.id.line),
                    ApplicationSettings.SectionOverlay.LINE.ordinal == position)
            booleanToVisible(view.findViewById<View>(R.id.full),
                    ApplicationSettings.SectionOverlay.FULL.ordinal == position)
            textView.setTextColor(foreground)
            return view
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) = Unit
        override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit

        override fun getCount(): Int = ApplicationSettings.SectionOverlay.entries.size

        override fun getItem(position: Int): ApplicationSettings.SectionOverlay = ApplicationSettings.SectionOverlay.get(position)
        override fun getItemId(position: Int): Long = position.toLong()
        override fun hasStableIds(): Boolean = true

        // The collapsed view shows only the text label, without the overlay preview or highlight.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = (convertView as? TextView)
                ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.setting_dropdown_item_selected, parent, false) as TextView
            view.text = assetProvider.getStringArray(R.array.settings_player_section_overlay)[position]
            return view
        }

        override fun getItemViewType(position: Int): Int = 1

        override fun getViewTypeCount(): Int = 1

        override fun isEmpty(): Boolean = false
    }
}
