/*
 * Injects a NetworkStateProvider into a BannerAdView's networkState field. injectMembers takes an
 * instance from the held Provider on each call and writes it through the static helper.
 */
package app.tallelor.controls;

import app.tallelor.kit.media.NetworkStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerAdView_MembersInjector implements MembersInjector<BannerAdView> {
  private final Provider<NetworkStateProvider> networkStateProvider;

  public BannerAdView_MembersInjector(Provider<NetworkStateProvider> networkStateProvider) {
    this.networkStateProvider = networkStateProvider;
  }

  public static MembersInjector<BannerAdView> create(
      Provider<NetworkStateProvider> networkStateProvider) {
    return new BannerAdView_MembersInjector(networkStateProvider);
  }

  @Override
  public void injectMembers(BannerAdView instance) {
    injectNetworkState(instance, networkStateProvider.get());
  }

  /**
   * Writes the field without using any Provider, so a caller can hand in an instance directly.
   */
  public static void injectNetworkState(BannerAdView instance,
      NetworkStateProvider networkState) {
    instance.networkState = networkState;
  }
}
