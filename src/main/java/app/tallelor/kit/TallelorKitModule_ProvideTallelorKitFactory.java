/*
 * Wraps TallelorKitModule.provideTallelorKit as a Dagger Factory, calling it on each get() and
 * throwing if it returns null.
 */
package app.tallelor.kit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorKitModule_ProvideTallelorKitFactory implements Factory<TallelorKit> {
  private final TallelorKitModule module;

  public TallelorKitModule_ProvideTallelorKitFactory(TallelorKitModule module) {
    this.module = module;
  }

  @Override
  public TallelorKit get() {
    return provideTallelorKit(module);
  }

  public static TallelorKitModule_ProvideTallelorKitFactory create(TallelorKitModule module) {
    return new TallelorKitModule_ProvideTallelorKitFactory(module);
  }

  /**
   * Shared by get() and by direct callers, so the null check applies on both paths.
   */
  public static TallelorKit provideTallelorKit(TallelorKitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTallelorKit());
  }
}
