/*
 * Collects shared constants for settings: defaults, limits and step sizes for transposing, tuning,
 * gain, rate, backups, review prompts and display scale. A nested object holds the loop trainer's
 * defaults and ranges.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.model.trainer.FifthsProgression
import app.tallelor.kit.model.trainer.LoopTrainerTransition

object Settings {
	const val DEFAULT_DURATION = -1L
	const val DEFAULT_VOLUME = -1L
	const val DEFAULT_PLAYHEAD_POSITION = -1L

	//Transpose and Tune
	const val CENTS_PER_SEMI_TONE = 100
	const val KEY_INDEX_DEFAULT = 0
	const val TUNE_DEFAULT = 0L
	const val TUNE_MAX = CENTS_PER_SEMI_TONE / 2L
	/**
	 * Tune spans -49..50 cents: TUNE_MAX is 100 / 2 = 50 and TUNE_MIN is -50 + 1 = -49, which
	 * gives 100 values, one semitone's worth.
	 */
	const val TUNE_MIN = -TUNE_MAX + 1L
	const val TRANSPOSE_DEFAULT = 0L
	const val TRANSPOSE_MAX = 24L
	/**
	 * Transposing is limited to ±24 semitones from the default of 0.
	 */
	const val TRANSPOSE_MIN = -TRANSPOSE_MAX
	/**
	 * Starting with 10L makes the product a Long: 10 * 100 * 100 = 100000, ten times the micro
	 * step.
	 */
	const val CONTEXT_NUDGE_STEP_MACRO = 10L * CENTS_PER_SEMI_TONE * CENTS_PER_SEMI_TONE
	/**
	 * The toLong on the second operand makes this Int by Long product a Long: 100 * 100 = 10000.
	 */
	const val CONTEXT_NUDGE_STEP_MICRO = CENTS_PER_SEMI_TONE * CENTS_PER_SEMI_TONE.toLong()
	const val TRANSPOSE_ENABLED_DEFAULT = false
	const val KEY_INDEX_OVERRIDE_DEFAULT = false
	const val TUNE_ENABLED_DEFAULT = false

	//Gain
	const val GAIN_DEFAULT = 0L
	const val GAIN_DECREASE_MACRO_DEFAULT = 1L
	const val GAIN_INCREASE_MACRO_DEFAULT = 1L
	const val GAIN_ENABLED_DEFAULT = false

	//Stretching
	const val BPM_DEFAULT = 0
	/**
	 * The rate range 200..3000 surrounds the default of 1000, and TEMPO_DEFAULT below reuses this
	 * same 1000.
	 */
	const val MILLIRATE_DEFAULT = 1000L
	const val MILLIRATE_MAX = 3000L
	const val MILLIRATE_MIN = 200L
	const val BPM_OVERRIDE_DEFAULT = false

	//Other defaults
	const val LEAD_IN_DEFAULT = -1L
	const val LEAD_OUT_DEFAULT = -1L
	const val TEMPO_ENABLED_DEFAULT = false
	const val TEMPO_DEFAULT = Settings.MILLIRATE_DEFAULT

	const val TUNE_MACRO_STEP_DEFAULT = 1L
	const val TUNE_MICRO_STEP_DEFAULT = 1L
	const val TRANSPOSE_STEP_DEFAULT = 1L

	const val TEMPO_INCREASE_MICRO_DEFAULT = 10L
	const val TEMPO_INCREASE_MACRO_DEFAULT = 100L
	const val TEMPO_DECREASE_MICRO_DEFAULT = 10L
	const val TEMPO_DECREASE_MACRO_DEFAULT = 100L

	//Backups
	const val BACKUPS_SHORTMAX_MIN = 1
	/**
	 * Short backups run 1..12 in steps of 1, default 3. Long backups run 5..30 in steps of 5,
	 * which gives six choices, default 15.
	 */
	const val BACKUPS_SHORTMAX_MAX = 12
	const val BACKUPS_SHORTMAX_DEFAULT = 3
	const val BACKUPS_SHORTMAX_INCREMENT = 1
	const val BACKUPS_LONGMAX_MIN = 5
	const val BACKUPS_LONGMAX_MAX = 30
	const val BACKUPS_LONGMAX_DEFAULT = 15
	const val BACKUPS_LONGMAX_INCREMENT = 5

	//Review prompts
	const val REVIEW_REQUEST_MIN_DAYS = 7
	const val REVIEW_REQUEST_INTERVAL_DAYS = 30

	const val DIPS_PER_SECOND_DEFAULT = 128F
	/**
	 * The default of 128 lies between the limits 8 and 1024.
	 */
	const val DIPS_PER_SECOND_MIN = 8F
	const val DIPS_PER_SECOND_MAX = 1024F


	const val MARKUP_MIN_PADDING = 100000L


	object LoopTrainer {
		const val STEP_DEFAULT = 3
		const val STEP_MIN = 1
		const val STEP_MAX = 20
		const val STEP_STEP = 1
		const val REPEAT_DEFAULT = 2
		const val REPEAT_MIN = 1
		const val REPEAT_MAX = 10
		const val REPEAT_STEP = 1
		const val FIFTHS_STEP_DEFAULT = 3
		const val FIFTHS_STEP_MIN = 1
		const val FIFTHS_STEP_MAX = 12
		const val FIFTHS_STEP_STEP = 1
		const val FIFTHS_STEP_SIZE = 7
		const val FIFTHS_STEP_COUNT_MIN = 1
		const val FIFTHS_STEP_COUNT_MAX = 12
		/**
		 * From -10 to 10 in steps of 2 is (10 - (-10)) / 2 = 10 steps. Tempo from 500 to 1000 in
		 * steps of 250 is 2 steps.
		 */
		const val PITCH_DEFAULT_START = -10L
		const val PITCH_DEFAULT_END = 10L
		const val PITCH_DEFAULT_STEP = 2L
		const val TEMPO_DEFAULT_START = 500L
		const val TEMPO_DEFAULT_END = 1000L
		const val TEMPO_DEFAULT_STEP = 250L
		const val TEMPO_STEP_MIN = 100L
		const val TEMPO_STEP_MAX = 1000L
		const val TEMPO_STEP_STEP = 50L
		const val TEMPO_DEFAULT_ENABLED = true
		const val PITCH_DEFAULT_ENABLED = false
		val TEMPO_DEFAULT_TRANSITION = LoopTrainerTransition.Transition.Automatic
		val PITCH_DEFAULT_TRANSITION = LoopTrainerTransition.Transition.Automatic
		/**
		 * The trainer's LoopTrainer class is fully qualified because inside this object the simple
		 * name LoopTrainer resolves to Settings.LoopTrainer.
		 */
		val DEFAULT_END_TRANSITION = app.tallelor.kit.model.trainer.LoopTrainer.Termination.ContinueLooping
		val FIFTHS_DIRECTION_DEFAULT = FifthsProgression.Direction.CW
	}
}
