/*
 * Adapts TallelorUIModule.provideManager() to the Factory interface. Every get() goes through the
 * static provideManager using the module given at construction.
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideManagerFactory implements Factory<ApplicationManager> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideManagerFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public ApplicationManager get() {
    return provideManager(module);
  }

  public static TallelorUIModule_ProvideManagerFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideManagerFactory(module);
  }

  public static ApplicationManager provideManager(TallelorUIModule instance) {
    // The null check means a module that returns null causes an exception here, not a null
    // ApplicationManager.
    return Preconditions.checkNotNullFromProvides(instance.provideManager());
  }
}
