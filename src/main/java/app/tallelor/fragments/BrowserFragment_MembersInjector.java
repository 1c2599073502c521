/*
 * Sets BrowserFragment's tallelorKit field from a Provider under Dagger's MembersInjector
 * contract. create wraps the provider, injectMembers asks it for a value on each call, and the
 * static injectTallelorKit does the plain field assignment.
 */
package app.tallelor.fragments;

import app.tallelor.kit.TallelorKit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserFragment_MembersInjector implements MembersInjector<BrowserFragment> {
  private final Provider<TallelorKit> tallelorKitProvider;

  public BrowserFragment_MembersInjector(Provider<TallelorKit> tallelorKitProvider) {
    this.tallelorKitProvider = tallelorKitProvider;
  }

  public static MembersInjector<BrowserFragment> create(Provider<TallelorKit> tallelorKitProvider) {
    return new BrowserFragment_MembersInjector(tallelorKitProvider);
  }

  @Override
  public void injectMembers(BrowserFragment instance) {
    // Each call does a fresh get(), and whether the same TallelorKit comes back is up to the
    // provider.
    injectTallelorKit(instance, tallelorKitProvider.get());
  }

  public static void injectTallelorKit(BrowserFragment instance, TallelorKit tallelorKit) {
    instance.tallelorKit = tallelorKit;
  }
}
