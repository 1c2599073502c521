/*
 * Acts as a function that initializes a ProjectsAppBarViewModel with callbacks tied to one
 * ProjectListViewModel, passed by position to initialize.
 */
package app.tallelor.viewmodels

import app.tallelor.viewmodels.controls.appBars.ProjectsAppBarViewModel

class ProjectsAppBarInitializer(private val viewModel: ProjectListViewModel) :
    (ProjectsAppBarViewModel) -> Unit {
    override fun invoke(create: ProjectsAppBarViewModel) {
        create.initialize(
            ProjectsAppBarCallback1(viewModel),
            ProjectsAppBarCallback2(viewModel.updateItemsTrigger),
            ProjectsAppBarCallback3(viewModel),
            ProjectsAppBarCallback4(viewModel),
            ProjectsAppBarCallback5(viewModel),
            { viewModel.config.navigationProvider.helpLongPressAction() },
            { viewModel.config.navigationProvider.sortByLongPressAction() })
    }
}
