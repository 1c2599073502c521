package app.tallelor.ui.libraries

class ResetParserAdapter(
    private val parser: ((String) -> Unit)
) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        // Forwards each raw string unchanged to the wrapped parser.
        parser(p1)
    }
}
