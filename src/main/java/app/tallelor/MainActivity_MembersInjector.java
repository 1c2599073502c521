/*
 * Fills MainActivity's webManager and resourceManager fields from two Dagger providers. create
 * wraps both providers in an injector. injectMembers asks each provider for a value on every call,
 * WebManager first, and writes it through the static setters, which can also be called on their
 * own. The setters assign the fields directly, so both fields must be visible to classes in this
 * package.
 */
package app.tallelor;

import app.tallelor.kit.resources.ResourceManager;
import app.tallelor.ui.WebManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<WebManager> webManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public MainActivity_MembersInjector(Provider<WebManager> webManagerProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.webManagerProvider = webManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<WebManager> webManagerProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new MainActivity_MembersInjector(webManagerProvider, resourceManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectWebManager(instance, webManagerProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectWebManager(MainActivity instance, WebManager webManager) {
    instance.webManager = webManager;
  }

  public static void injectResourceManager(MainActivity instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
