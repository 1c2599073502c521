/*
 * Delegates to TallelorUIModule.provideWebManager() through a Factory that keeps one module
 * reference. A WebManager is requested from that module on each get().
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideWebManagerFactory implements Factory<WebManager> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideWebManagerFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public WebManager get() {
    return provideWebManager(module);
  }

  public static TallelorUIModule_ProvideWebManagerFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideWebManagerFactory(module);
  }

  public static WebManager provideWebManager(TallelorUIModule instance) {
    // A null result from the module is rejected with an exception rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideWebManager());
  }
}
