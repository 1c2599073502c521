/*
 * Injects a NetworkStateProvider into a QueueTabFragment's networkStateProvider field. The
 * injector keeps a javax.inject Provider, and each injectMembers call takes an instance from it
 * and writes the field through the static helper.
 */
package app.tallelor.component.queue;

import app.tallelor.kit.media.NetworkStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueueTabFragment_MembersInjector implements MembersInjector<QueueTabFragment> {
  private final Provider<NetworkStateProvider> networkStateProvider;

  public QueueTabFragment_MembersInjector(Provider<NetworkStateProvider> networkStateProvider) {
    this.networkStateProvider = networkStateProvider;
  }

  public static MembersInjector<QueueTabFragment> create(
      Provider<NetworkStateProvider> networkStateProvider) {
    return new QueueTabFragment_MembersInjector(networkStateProvider);
  }

  @Override
  public void injectMembers(QueueTabFragment instance) {
    // get() is called on every injection, so whether fragments share one instance depends on the
    // Provider's scope, not on this class.
    injectNetworkStateProvider(instance, networkStateProvider.get());
  }

  public static void injectNetworkStateProvider(QueueTabFragment instance,
      NetworkStateProvider networkStateProvider) {
    instance.networkStateProvider = networkStateProvider;
  }
}
