package app.tallelor.ui.utils

import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R

class Chords private constructor() {
    companion object {
        /**
         * Each array is read from resources on first access and then kept, so
         * TallelorUiComponent.resources must be ready before any property below is first read.
         */
        private fun strArray(id: Int) = lazy {
            TallelorUiComponent.resources.getStringArray(id)
        }

        private fun intArray(id: Int) = lazy {
            TallelorUiComponent.resources.getIntArray(id)
        }

        val MUSICAL_CHORD_NAMES: Array<String> by strArray(R.array.musical_chord_names)
        val CAMELOT_CHORD_NAMES: Array<String> by strArray(R.array.camelot_chord_names)
        val OPENKEY_CHORD_NAMES: Array<String> by strArray(R.array.openkey_chord_names)

        /**
         * Int arrays are indexed in step with the name arrays above, one entry per chord index.
         */
        val CHORD_TO_SYLLABLE: IntArray by intArray(R.array.chord_to_syllable)
        val CHORD_TO_NOTE_STARTING_FROM_C: IntArray by intArray(R.array.chord_to_note_starting_from_c)
        val CAMELOT_SORT: IntArray by intArray(R.array.camelot_sort)
    }
}
