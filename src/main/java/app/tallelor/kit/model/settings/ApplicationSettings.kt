/*
 * Groups the app's settings in one PrefConfig subclass: most properties use typed delegates with a
 * default each, beside nested settings objects and plain in-memory fields.
 */
package app.tallelor.kit.model.settings

import androidx.appcompat.app.AppCompatDelegate
import app.tallelor.kit.util.Chords

class ApplicationSettings : PrefConfig() {
    val backups = BackupPreferences()

    var importsFolder: String? by OptionalString()

    var cpuSleep: Boolean by Boolean(true)

    var deviceSleep: DeviceSleep by Enum(DeviceSleep.IDLE)

    var playLastSongOnStartup: Boolean by Boolean(false)

    var sectionOverlay: SectionOverlay by Enum(SectionOverlay.FLAG)

    var theme: Theme by Enum(Theme.AUTO)

    var chordLabels: Chords.Type by Enum(Chords.Type.Both)

    var isOnBoardingCompleted: Boolean by Boolean(false)

    var isProOnBoardingCompleted: Boolean by Boolean(false)

    /**
     * Has no delegate, so it holds false on each new instance until set.
     */
    var isNewInstall: Boolean = false // not stored
    var zendesk: ZendeskSettings = ZendeskSettings()
    var account: AccountSettings = AccountSettings()
    val playerView: PlayerViewSettings = PlayerViewSettings()

    enum class DeviceSleep {
        IDLE, ALWAYS, NEVER;
        companion object {
            /**
             * Looks up by position in entries, so an ordinal outside 0..2 throws
             * IndexOutOfBoundsException, and reordering entries changes the result.
             */
            fun get(ordinal: Int) = entries[ordinal]
        }
    }

    enum class SectionOverlay {
        FLAG, LINE, FULL;
        companion object {
            fun get(ordinal: Int) = entries[ordinal]
        }
    }

    /**
     * Each theme carries the AppCompatDelegate night mode it maps to, with AUTO following the
     * system.
     */
    enum class Theme (val mode: Int) {
        AUTO(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES);

        companion object {
            fun get(ordinal: Int) = entries[ordinal]
        }
    }
}
