/*
 * Injects a ResourceManager into a StreamingServiceAuthenticationDialog's resourceManager field.
 * injectMembers asks the provider for a value on each call and passes it to injectResourceManager.
 * That method writes the field directly, so the field must be visible to this package. create only
 * wraps the constructor, and the provider is stored once in a final field.
 */
package app.tallelor.ui.controls;

import app.tallelor.kit.resources.ResourceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingServiceAuthenticationDialog_MembersInjector implements MembersInjector<StreamingServiceAuthenticationDialog> {
  private final Provider<ResourceManager> resourceManagerProvider;

  public StreamingServiceAuthenticationDialog_MembersInjector(
      Provider<ResourceManager> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<StreamingServiceAuthenticationDialog> create(
      Provider<ResourceManager> resourceManagerProvider) {
    return new StreamingServiceAuthenticationDialog_MembersInjector(resourceManagerProvider);
  }

  @Override
  public void injectMembers(StreamingServiceAuthenticationDialog instance) {
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectResourceManager(StreamingServiceAuthenticationDialog instance,
      ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
