/*
 * Declares three project-list states; reordering them changes each constant's ordinal, which
 * follows declaration order.
 */
package app.tallelor.viewmodels

enum class ProjectListState {
    NoProjects,
    Initializing,
    ShowProjects
}
