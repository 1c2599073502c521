/*
 * Exposes TallelorKitModule.provideNetworkStateProvider as a Dagger Factory. Every get() calls the
 * module again and rejects a null result with an exception.
 */
package app.tallelor.kit;

import app.tallelor.kit.media.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorKitModule_ProvideNetworkStateProviderFactory implements Factory<NetworkStateProvider> {
  private final TallelorKitModule module;

  public TallelorKitModule_ProvideNetworkStateProviderFactory(TallelorKitModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateProvider get() {
    return provideNetworkStateProvider(module);
  }

  public static TallelorKitModule_ProvideNetworkStateProviderFactory create(TallelorKitModule module) {
    return new TallelorKitModule_ProvideNetworkStateProviderFactory(module);
  }

  /**
   * This method calls through to the module each time, so any reuse of one NetworkStateProvider
   * across injections has to come from the module or a scoped wrapper.
   */
  public static NetworkStateProvider provideNetworkStateProvider(TallelorKitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStateProvider());
  }
}
