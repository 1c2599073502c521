package app.tallelor.ui.libraries

/** Passes the raw seek reply on to the caller's result parser. */
internal class SeekToResultParser(
    private val resultParser: (String) -> Any?,
) : (String) -> Any? {
    /**
     * The caller's parser return value, or its exception, passes through unchanged.
     */
    override fun invoke(it: String): Any? = resultParser(it)
}
