/*
 * Groups one sound's overridable settings, tempo, transpose, tune, BPM, key index and gain, each a
 * Setting built from its Settings default and enabled flag. It also holds a waveform, marked
 * @Transient, whose changes are notified through RxObject.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.settings.Settings.BPM_DEFAULT
import app.tallelor.kit.model.settings.Settings.BPM_OVERRIDE_DEFAULT
import app.tallelor.kit.model.settings.Settings.GAIN_DEFAULT
import app.tallelor.kit.model.settings.Settings.GAIN_ENABLED_DEFAULT
import app.tallelor.kit.model.settings.Settings.KEY_INDEX_DEFAULT
import app.tallelor.kit.model.settings.Settings.KEY_INDEX_OVERRIDE_DEFAULT
import app.tallelor.kit.model.settings.Settings.TEMPO_DEFAULT
import app.tallelor.kit.model.settings.Settings.TEMPO_ENABLED_DEFAULT
import app.tallelor.kit.model.settings.Settings.TRANSPOSE_DEFAULT
import app.tallelor.kit.model.settings.Settings.TRANSPOSE_ENABLED_DEFAULT
import app.tallelor.kit.model.settings.Settings.TUNE_DEFAULT
import app.tallelor.kit.model.settings.Settings.TUNE_ENABLED_DEFAULT

class SoundSettings : RxObject() {
	var tempoSetting = LongSetting(TEMPO_DEFAULT, TEMPO_ENABLED_DEFAULT)
	var transposeSetting = LongSetting(TRANSPOSE_DEFAULT, TRANSPOSE_ENABLED_DEFAULT)
	var tuneSetting = LongSetting(TUNE_DEFAULT, TUNE_ENABLED_DEFAULT)
	var bpm = IntSetting(BPM_DEFAULT, BPM_OVERRIDE_DEFAULT)
	var keyIndex = IntSetting(KEY_INDEX_DEFAULT, KEY_INDEX_OVERRIDE_DEFAULT)
	var gainSetting = LongSetting(
		GAIN_DEFAULT,
		GAIN_ENABLED_DEFAULT
	)
	@Transient
	var waveform: Waveform? = null
		set(value) {
			field = value
			notify(::waveform)
		}

	/**
	 * The defaults read the effective transpose and key index at call time, so a disabled override
	 * contributes its default.
	 */
	fun calcKey(
		semis: Long = transposeSetting.value,
		keyIdx: Int = keyIndex.value
	): Long {
		// The key is shifted by semis within its block of 12 and the block is kept. For keyIdx 14
		// and semis -3: (2 - 3) % 12 = -1, wrapped to 11, plus 12 gives 23.
		var ks = (keyIdx % 12 + semis) % 12
		// Kotlin's % keeps the dividend's sign, so a negative remainder needs 12 added to land in
		// 0..11.
		if (ks < 0) ks += 12
		return ks + keyIdx / 12 * 12
	}
}
