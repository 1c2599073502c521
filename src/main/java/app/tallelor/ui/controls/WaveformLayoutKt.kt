/*
 * Data-binding adapters that let layout XML set a WaveformLayout's drawable through "waveform" and
 * its updating listener through "waveformUpdating".
 */
@file:JvmName("WaveformLayoutKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter

import app.tallelor.ui.drawables.WaveformDrawable

@BindingAdapter("waveform")
fun setWaveformLayoutWaveform(view: WaveformLayout, waveform: WaveformDrawable?) {
    view.waveform = waveform
}

@BindingAdapter("waveformUpdating")
fun setWaveformUpdatingListener(view: WaveformLayout, listener: (Boolean) -> Unit) {
    view.waveformUpdatingListener = listener
}
