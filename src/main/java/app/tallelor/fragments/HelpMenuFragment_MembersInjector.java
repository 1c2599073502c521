/*
 * Fills HelpMenuFragment's networkStateProvider field from a Provider under Dagger's
 * MembersInjector contract. create wraps the provider, and injectMembers pulls one value from it
 * and hands it to the static setter.
 */
package app.tallelor.fragments;

import app.tallelor.kit.media.NetworkStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpMenuFragment_MembersInjector implements MembersInjector<HelpMenuFragment> {
  private final Provider<NetworkStateProvider> networkStateProviderProvider;

  public HelpMenuFragment_MembersInjector(Provider<NetworkStateProvider> networkStateProviderProvider) {
    this.networkStateProviderProvider = networkStateProviderProvider;
  }

  public static MembersInjector<HelpMenuFragment> create(Provider<NetworkStateProvider> networkStateProviderProvider) {
    return new HelpMenuFragment_MembersInjector(networkStateProviderProvider);
  }

  @Override
  public void injectMembers(HelpMenuFragment instance) {
    injectNetworkStateProvider(instance, networkStateProviderProvider.get());
  }

  public static void injectNetworkStateProvider(HelpMenuFragment instance, NetworkStateProvider networkStateProvider) {
    // This is a direct field write, so the field must stay reachable from this package. Callers
    // can also use it to inject a NetworkStateProvider they already hold.
    instance.networkStateProvider = networkStateProvider;
  }
}
