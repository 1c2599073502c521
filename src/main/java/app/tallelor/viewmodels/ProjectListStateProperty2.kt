/*
 * Reads and writes state on the wrapped ProjectListViewModel.
 */
package app.tallelor.viewmodels

private class ProjectListStateProperty2(private val receiver: ProjectListViewModel) {
    fun get() = receiver.state
    fun set(value: ProjectListState) { receiver.state = value }
}
