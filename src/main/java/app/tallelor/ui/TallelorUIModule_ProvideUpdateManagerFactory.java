/*
 * Supplies a TallelorUpdateManager through Dagger's Factory interface, where get passes the module
 * held since construction to the static provideUpdateManager, which calls that module's
 * provideUpdateManager method.
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideUpdateManagerFactory
    implements Factory<TallelorUpdateManager> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideUpdateManagerFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public TallelorUpdateManager get() {
    return provideUpdateManager(module);
  }

  public static TallelorUIModule_ProvideUpdateManagerFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideUpdateManagerFactory(module);
  }

  public static TallelorUpdateManager provideUpdateManager(TallelorUIModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning it, so injected consumers never receive a null update manager.
    return Preconditions.checkNotNull(
        instance.provideUpdateManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
