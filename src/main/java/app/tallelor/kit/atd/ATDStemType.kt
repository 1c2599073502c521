/*
 * Maps lowercase stem names to stem kinds.
 */
package app.tallelor.kit.atd

enum class ATDStemType
{
    Vocals,
    Drums,
    Bass,
    Other,
    NonStem;

    companion object
    {
        fun parse(text: String): ATDStemType
        {
            // Matching is exact and case-sensitive, so "vocals" gives Vocals, while "Vocals" or
            // any unknown name gives NonStem.
            return when (text)
            {
                "Vocals".lowercase() -> Vocals
                "Drums".lowercase() -> Drums
                "Bass".lowercase() -> Bass
                "Other".lowercase() -> Other
                else -> NonStem
            }
        }
    }
}
