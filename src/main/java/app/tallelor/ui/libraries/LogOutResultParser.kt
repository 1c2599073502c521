/*
 * Wraps a result parser in a lambda that passes each string straight to it.
 */
package app.tallelor.ui.libraries

private fun LogOutResultParser(resultParser: (String) -> Any?): (String) -> Any? =
    { resultParser(it) }
