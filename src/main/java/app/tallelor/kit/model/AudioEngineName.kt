/*
 * Lists the audio engines, each with the string value that fromString looks up and toString
 * returns.
 */
package app.tallelor.kit.model

enum class AudioEngineName(val value: String) {
    MOCK("MockAudioEngine"),
    ANDROID_SYSTEM("android"),
    ZALLATIX("zallatix"),
    SPOTIFY("spotify");

    companion object {
        /**
         * Maps each string value to its constant, so that lookups by value need no scan of the
         * entries.
         */
        private val values = AudioEngineName.entries.associateBy(AudioEngineName::value)

        fun fromString(str: String): AudioEngineName {
            // Matches the exact string only, so "android" gives ANDROID_SYSTEM, while
            // "ANDROID_SYSTEM" or an unknown value throws EnumConstantNotPresentException.
            return values[str] ?: throw EnumConstantNotPresentException(AudioEngineName::class.java, "Invalid AppScope: $str")
        }
    }

    override fun toString(): String {
        return value
    }
}
