/*
 * Assigns a DevicePermissionsManager to the permissions field of a TallelorActivity that already
 * exists. injectMembers obtains the value from the stored provider and then delegates to the
 * static injectPermissions.
 */
package app.tallelor.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TallelorActivity_MembersInjector implements MembersInjector<TallelorActivity> {
  private final Provider<DevicePermissionsManager> permissionsProvider;

  public TallelorActivity_MembersInjector(
      Provider<DevicePermissionsManager> permissionsProvider) {
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<TallelorActivity> create(
      Provider<DevicePermissionsManager> permissionsProvider) {
    return new TallelorActivity_MembersInjector(permissionsProvider);
  }

  @Override
  public void injectMembers(TallelorActivity instance) {
    // The provider is called on every injection, so injecting the same activity twice may store a
    // different manager if the provider is not shared.
    injectPermissions(instance, permissionsProvider.get());
  }

  public static void injectPermissions(TallelorActivity instance,
      DevicePermissionsManager permissions) {
    instance.permissions = permissions;
  }
}
