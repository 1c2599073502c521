/*
 * Exposes the model's assetProvider as a no-argument function, reading the property again on each
 * call.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.interfaces.AssetProvider

internal class AssetProviderGetter(
    private val model: ProjectListViewModel
) : () -> AssetProvider {

    override operator fun invoke(): AssetProvider {
        return model.assetProvider
    }
}
