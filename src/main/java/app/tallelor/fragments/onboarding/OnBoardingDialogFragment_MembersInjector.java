/*
 * Supplies OnBoardingDialogFragment's permissions field, a DevicePermissionsManager, through
 * Dagger's MembersInjector contract. injectMembers takes one value from the provider per call and
 * passes it to injectPermissions.
 */
package app.tallelor.fragments.onboarding;

import app.tallelor.ui.DevicePermissionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingDialogFragment_MembersInjector implements MembersInjector<OnBoardingDialogFragment> {
  private final Provider<DevicePermissionsManager> permissionsProvider;

  public OnBoardingDialogFragment_MembersInjector(Provider<DevicePermissionsManager> permissionsProvider) {
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<OnBoardingDialogFragment> create(Provider<DevicePermissionsManager> permissionsProvider) {
    return new OnBoardingDialogFragment_MembersInjector(permissionsProvider);
  }

  @Override
  public void injectMembers(OnBoardingDialogFragment instance) {
    // The value is fetched at call time, so injecting the same fragment twice may replace the
    // manager with another instance.
    injectPermissions(instance, permissionsProvider.get());
  }

  public static void injectPermissions(OnBoardingDialogFragment instance, DevicePermissionsManager permissions) {
    instance.permissions = permissions;
  }
}
