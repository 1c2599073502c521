/*
 * Supplies Android Resources through Dagger's Factory interface, where get passes the module held
 * since construction to the static provideResources, which calls that module's provideResources
 * method.
 */
package app.tallelor.ui;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvideResourcesFactory
    implements Factory<Resources> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvideResourcesFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static TallelorUIModule_ProvideResourcesFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvideResourcesFactory(module);
  }

  public static Resources provideResources(TallelorUIModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get and provideResources never hand back null.
    return Preconditions.checkNotNull(
        instance.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
