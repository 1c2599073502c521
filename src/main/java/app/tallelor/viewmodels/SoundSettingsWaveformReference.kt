package app.tallelor.viewmodels

import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.settings.SoundSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Class to provide a way of referencing a getter and setter of the waveform from within soundsettings
 */
internal object SoundSettingsWaveformReference : MutablePropertyReference1Impl(SoundSettings::class.java, "waveform",
    "getWaveform()Lapp/tallelor/kit/model/Waveform;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SoundSettings).waveform
    }

    /**
     * The receiver must be SoundSettings and the value a Waveform, otherwise the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SoundSettings).waveform = value as Waveform
    }
}
