/*
 * Binds a Region entry of the markup info list by wrapping it, with its position, in a new
 * RegionDetailViewModel on every bind. Any other Resource fails the cast with ClassCastException.
 */
package app.tallelor.adapters.player

import app.tallelor.databinding.DialogRegionInfoDetailsBinding
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Region
import app.tallelor.viewmodels.dialog.RegionDetailViewModel

class RegionInfoViewHolder(val binding: DialogRegionInfoDetailsBinding) : MarkupInfoViewHolder(binding.root) {

    override fun bind(resource: Resource, position: Int) {
        val region = resource as Region

        binding.viewModel = RegionDetailViewModel().initialize(region, position)
    }
}
