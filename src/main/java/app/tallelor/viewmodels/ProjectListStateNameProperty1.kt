/*
 * Gives get and set access to a ProjectListViewModel's stateName.
 */
package app.tallelor.viewmodels

private class ProjectListStateNameProperty1(private val receiver: ProjectListViewModel) {
    fun get() = receiver.stateName
    fun set(value: String) { receiver.stateName = value }
}
