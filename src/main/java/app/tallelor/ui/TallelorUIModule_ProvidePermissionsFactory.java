/*
 * Turns TallelorUIModule.providePermissions() into a Factory of DevicePermissionsManager. Each
 * get() re-invokes the module method, and the static helper can be used when only the module is at
 * hand.
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorUIModule_ProvidePermissionsFactory implements Factory<DevicePermissionsManager> {
  private final TallelorUIModule module;

  public TallelorUIModule_ProvidePermissionsFactory(TallelorUIModule module) {
    this.module = module;
  }

  @Override
  public DevicePermissionsManager get() {
    return providePermissions(module);
  }

  public static TallelorUIModule_ProvidePermissionsFactory create(TallelorUIModule module) {
    return new TallelorUIModule_ProvidePermissionsFactory(module);
  }

  public static DevicePermissionsManager providePermissions(TallelorUIModule instance) {
    // Throws when the module method returns null, so a missing permissions manager is caught at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.providePermissions());
  }
}
