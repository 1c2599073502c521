/*
 * Predicate that is true only for the Library.State DISCONNECTED.
 */
package app.tallelor.kit.libraries

private object DisconnectedStateMatcher : (Library.State) -> Boolean {
    override fun invoke(it: Library.State) = it == Library.State.DISCONNECTED
}
