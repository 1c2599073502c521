package app.tallelor.ui.libraries

/** Passes the raw startLooping reply on to the caller's result parser. */
internal class StartLoopingResultParser(
    private val resultParser: (String) -> Any?,
) : (String) -> Any? {
    /**
     * The caller's parser return value, or its exception, passes through unchanged.
     */
    override fun invoke(it: String): Any? = resultParser(it)
}
