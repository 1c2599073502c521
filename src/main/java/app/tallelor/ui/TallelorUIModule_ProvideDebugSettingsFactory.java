/*
 * Wraps TallelorUIModule.provideDebugSettings() in a Factory bound to one module instance. Every
 * get() asks that module again, so any caching of DebugSettings is the module's responsibility.
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideDebugSettingsFactory implements Factory<DebugSettings> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideDebugSettingsFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public DebugSettings get() {
    return provideDebugSettings(module);
  }

  public static TallelorUIModule_ProvideDebugSettingsFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideDebugSettingsFactory(module);
  }

  public static DebugSettings provideDebugSettings(TallelorUIModule instance) {
    // A null from the module makes this throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugSettings());
  }
}
