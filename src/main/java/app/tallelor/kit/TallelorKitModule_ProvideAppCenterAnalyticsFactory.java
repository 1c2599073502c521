/*
 * Supplies Analytics to Dagger from TallelorKitModule.provideAppCenterAnalytics. get() and the
 * static method both call it, and a null result throws instead of being injected.
 */
package app.tallelor.kit;

import app.tallelor.kit.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorKitModule_ProvideAppCenterAnalyticsFactory implements Factory<Analytics> {
  private final TallelorKitModule module;

  public TallelorKitModule_ProvideAppCenterAnalyticsFactory(TallelorKitModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return provideAppCenterAnalytics(module);
  }

  public static TallelorKitModule_ProvideAppCenterAnalyticsFactory create(TallelorKitModule module) {
    return new TallelorKitModule_ProvideAppCenterAnalyticsFactory(module);
  }

  /**
   * Lets a component call the module without a factory instance. Nothing is cached, so each call
   * asks the module again.
   */
  public static Analytics provideAppCenterAnalytics(TallelorKitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppCenterAnalytics());
  }
}
