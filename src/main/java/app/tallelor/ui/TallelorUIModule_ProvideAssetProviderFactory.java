/*
 * Exposes TallelorUIModule.provideAssetProvider() as a Factory. get() calls the module method on
 * the stored module each time. The static provideAssetProvider offers the same path without a
 * factory object.
 */
package app.tallelor.ui;

import app.tallelor.ui.interfaces.AssetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideAssetProviderFactory implements Factory<AssetProvider> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideAssetProviderFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public AssetProvider get() {
    return provideAssetProvider(module);
  }

  public static TallelorUIModule_ProvideAssetProviderFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideAssetProviderFactory(module);
  }

  public static AssetProvider provideAssetProvider(TallelorUIModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // AssetProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetProvider());
  }
}
