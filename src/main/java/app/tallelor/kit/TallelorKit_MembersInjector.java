/*
 * Sets TallelorKit's analytics field from a Provider under Dagger's MembersInjector contract.
 * injectMembers takes one value per call, and injectAnalytics does the assignment.
 */
package app.tallelor.kit;

import app.tallelor.kit.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TallelorKit_MembersInjector implements MembersInjector<TallelorKit> {
  private final Provider<Analytics> analyticsProvider;

  public TallelorKit_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<TallelorKit> create(Provider<Analytics> analyticsProvider) {
    return new TallelorKit_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(TallelorKit instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(TallelorKit instance, Analytics analytics) {
    // A direct field write, so the field must stay non-private and reachable from this package.
    instance.analytics = analytics;
  }
}
