package app.tallelor.kit.util

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R

/**
    class to return chord names
    as preferred by configuration settings
 */
class Chords private constructor(
        defaultsId: Int,
        flatsId: Int,
        sharpsId: Int
) : Collection<String> {
    /*
        chord names to use
    */
    enum class Type {
        /**
         * Both selects the defaults array, the names with sharps and flats.
         */
        Both,
        Sharps,
        Flats
    }

    companion object {
        /*
            chord names with sharps and flats
        */
        val MUSICAL_CHORD_NAMES = Chords(
                R.array.musical_chord_names,
                R.array.musical_chord_names_flats,
                R.array.musical_chord_names_sharps
        )

        /*
            Camelot Wheel
        */
        val CAMELOT_CHORD_NAMES: Array<String> by strArray(R.array.camelot_chord_names)

        /*
            OPEN_KEY
        */
        val OPENKEY_CHORD_NAMES: Array<String> by strArray(R.array.openkey_chord_names)

        /*
            map chords names with ordered syllables
        */
        val CHORD_TO_SYLLABLE: IntArray by intArray(R.array.chord_to_syllable)

        /*
            map chord names with ordered notes
        */
        val CHORD_TO_NOTE_STARTING_FROM_C: IntArray by intArray(R.array.chord_to_note_starting_from_c)

        /*
            ordered Camelot Chords by pitch class & mode
        */
        val CAMELOT_SORT: IntArray by intArray(R.array.camelot_sort)

        /**
         * Arrays load on first read rather than when the class loads, so
         * TallelorKitComponent.component must be ready before any of them is first used.
         */
        private fun intArray(id: Int) = lazy {
            TallelorKitComponent.component.getIntArray(id)
        }

        private fun strArray(id: Int) = lazy {
            TallelorKitComponent.component.getStringArray(id)
        }
    }

    /**
     * Each array loads once, on first use. Size is the shortest of the three, so an index below
     * size is valid whichever Type is selected.
     */
    private val defaults: Array<String> by strArray(defaultsId)

    private val flats: Array<String> by strArray(flatsId)

    private val sharps: Array<String> by strArray(sharpsId)

    /**
     * current string array according to local settings
     */
    private val current: Array<String>
        get() = when (TallelorKitComponent.tallelorKit.settings.applicationSettings.chordLabels) {
            // The setting is read on every access, so a change applies to the next get, contains
            // or iterator call. An iteration already started keeps the array it began with.
            Type.Both -> defaults
            Type.Sharps -> sharps
            Type.Flats -> flats
        }

    /**
     * @see Collection.size
     */
    override val size: Int
        get() = defaults.size.coerceAtMost(flats.size).coerceAtMost(sharps.size)

    /**
     * @see Collection.contains
     */
    override fun contains(element: String) = current.contains(element)

    /**
     * @see Collection.containsAll
     */
    override fun containsAll(elements: Collection<String>) = elements.all { contains(it) }

    /**
     * get chord name at index
     */
    operator fun get(index: Int) = current[index]

    /**
     * @see Collection.iterator
     */
    override fun iterator(): Iterator<String> = current.iterator()

    /**
     * @see Collection.isEmpty
     */
    override fun isEmpty() = false
}
