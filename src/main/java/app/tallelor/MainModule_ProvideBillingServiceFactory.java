/*
 * Supplies a BillingService from a held MainModule; get() and the static provideBillingService
 * both end in the module's provideBillingService call, so the module's result is what callers
 * receive, unchanged and uncached.
 */
package app.tallelor;

import app.tallelor.billing.service.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideBillingServiceFactory implements Factory<BillingService> {
  private final MainModule module;

  public MainModule_ProvideBillingServiceFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public BillingService get() {
    return provideBillingService(module);
  }

  public static MainModule_ProvideBillingServiceFactory create(MainModule module) {
    return new MainModule_ProvideBillingServiceFactory(module);
  }

  public static BillingService provideBillingService(MainModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingService());
  }
}
