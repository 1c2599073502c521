/*
 * Declares the looping tab for the loop rack. Its label and icon come from app resources, and it
 * is marked supported only when the current project reports a LoopingFeature.
 */
package app.tallelor.viewmodels.racks.tabs

import android.graphics.drawable.Drawable
import app.tallelor.R
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.ui.viewmodels.DynamicTabViewModel
import app.tallelor.viewmodels.racks.RackTabViewModel
import app.tallelor.viewmodels.racks.racks.LoopRackViewModel

class LoopingRackTabViewModel : RackTabViewModel<LoopingRackTabViewModel.LoopTabViewModel, LoopRackViewModel>() {
    class LoopTabViewModel : DynamicTabViewModel() {
        override val label: String
            get() = assetProvider.getString(R.string.fragment_player_tabs_looping)
        override val icon: Drawable?
            get() = assetProvider.getDrawable(R.drawable.ic_loop)
    }

    override val tabKClass = LoopTabViewModel::class
    override val rackKClass = LoopRackViewModel::class

    override fun onProjectChanged(projectManager: ProjectManager?) {
        super.onProjectChanged(projectManager)

        // A null project, features flow or feature list all leave the tab unsupported.
        tab.supported = projectManager?.featuresFlow?.value?.find { it is LoopingFeature } != null
    }
}
