/*
 * Fills the analytics field of a StreamingServiceLibrary that already exists, for any Bridge and
 * Token type arguments. injectMembers reads the Analytics provider once per call and passes the
 * result to the static injectAnalytics. Callers that already hold an Analytics object can also
 * call injectAnalytics directly.
 */
package app.tallelor.kit.libraries;

import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.web.StreamingServiceBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingServiceLibrary_MembersInjector<Bridge extends StreamingServiceBridge, Token> implements MembersInjector<StreamingServiceLibrary<Bridge, Token>> {
  private final Provider<Analytics> analyticsProvider;

  public StreamingServiceLibrary_MembersInjector(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static <Bridge extends StreamingServiceBridge, Token> MembersInjector<StreamingServiceLibrary<Bridge, Token>> create(
      Provider<Analytics> analyticsProvider) {
    return new StreamingServiceLibrary_MembersInjector<Bridge, Token>(analyticsProvider);
  }

  @Override
  public void injectMembers(StreamingServiceLibrary<Bridge, Token> instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static <Bridge extends StreamingServiceBridge, Token> void injectAnalytics(
      StreamingServiceLibrary<Bridge, Token> instance, Analytics analytics) {
    // Direct write to the field, overwriting any earlier value without a null check.
    instance.analytics = analytics;
  }
}
