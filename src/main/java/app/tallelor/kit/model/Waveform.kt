/*
 * Wraps a byte array of waveform samples with a sample rate and a drawing style. Processor reads
 * it downsampled by a step, either taking the first sample of each step or averaging the samples
 * of each step.
 */
package app.tallelor.kit.model

data class Waveform(private val samples: ByteArray, val samplesPerSecond: Int, val style: Style): Iterable<Byte> {
    val size: Int get() = samples.size

    operator fun get(index: Int): Byte = samples[index]

    override fun iterator(): Iterator<Byte> = samples.iterator()

    /**
     * Returns the backing array itself, which Processor reads directly when averaging.
     */
    val rawSamples get() = samples

    // Style is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Waveform

        if (!samples.contentEquals(other.samples)) return false
        return samplesPerSecond == other.samplesPerSecond
    }

    override fun hashCode(): Int = 31 * samples.contentHashCode() + samplesPerSecond

    enum class Style(val groupings: Int) {
        Lines(2),
        Squares(4)
    }

    class Processor(val waveform: Waveform): Iterable<Byte> {
        var multiSample = false

        /**
         * The setter raises values below 1 to 1, but the initial UNSET_STEP bypasses it. Until a
         * step is assigned, size is zero or negative and iteration yields nothing.
         */
        var sampleStep = UNSET_STEP
            set(value) {
                field = java.lang.Integer.max(value, 1)
            }

        /**
         * Integer division drops a trailing partial step: 10 samples with step 4 give size 2,
         * covering samples 0 to 7.
         */
        val size: Int get() = waveform.size / sampleStep

        val style get() = waveform.style

        operator fun get(index: Int): Byte {
            // For index 2 and step 4 this reads samples 8 to 11. The signed byte values are summed
            // in an Int and divided with truncation.
            val actualIndex = index * sampleStep

            // With multiSample, averages the samples of one step
            return if (multiSample) {
                var sum = 0

                for (i in actualIndex until (actualIndex + sampleStep))
                    sum += waveform.rawSamples[i]

                (sum / sampleStep).toByte()
            } else waveform[actualIndex]
        }

        override fun iterator(): kotlin.collections.Iterator<Byte> = Iterator(this)

        companion object {
            const val UNSET_STEP = -1
        }

        class Iterator(val waveform: Processor): kotlin.collections.Iterator<Byte> {
            /**
             * Starts before the first element because next increments before reading.
             */
            private var index = -1

            override fun hasNext() = index + 1 < waveform.size

            override fun next(): Byte = waveform[++index]
        }
    }
}
