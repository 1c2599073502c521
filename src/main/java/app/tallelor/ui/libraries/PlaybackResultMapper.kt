/*
 * Wraps a string parser as a callable that returns its result unchanged.
 */
package app.tallelor.ui.libraries

class PlaybackResultMapper(
    private val resultParser: (String) -> Any
): (String) -> Any {
    override fun invoke(it: String): Any {
        return resultParser(it)
    }

}
