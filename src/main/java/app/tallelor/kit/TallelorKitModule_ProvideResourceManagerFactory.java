/*
 * Produces a ResourceManager for Dagger through the module's provideResourceManager. get()
 * delegates to the static method, which throws on a null return.
 */
package app.tallelor.kit;

import app.tallelor.kit.resources.ResourceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorKitModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
  private final TallelorKitModule module;

  public TallelorKitModule_ProvideResourceManagerFactory(TallelorKitModule module) {
    this.module = module;
  }

  @Override
  public ResourceManager get() {
    return provideResourceManager(module);
  }

  public static TallelorKitModule_ProvideResourceManagerFactory create(TallelorKitModule module) {
    return new TallelorKitModule_ProvideResourceManagerFactory(module);
  }

  /**
   * Callers may use this directly with a module they hold. It keeps no state and invokes the
   * module anew on each call.
   */
  public static ResourceManager provideResourceManager(TallelorKitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceManager());
  }
}
