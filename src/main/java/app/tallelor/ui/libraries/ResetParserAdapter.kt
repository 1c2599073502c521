/*
 * Wraps a text parser as its own function type and passes each text through unchanged.
 */
package app.tallelor.ui.libraries

class ResetParserAdapter(
    private val parser: ((String) -> Unit)
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        parser(text)
    }
}
