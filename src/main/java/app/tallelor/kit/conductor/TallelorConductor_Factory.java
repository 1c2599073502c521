/*
 * Supplies TallelorConductor instances by pulling eight dependencies from providers and passing
 * them to the conductor's constructor. The constructor and the static create() only store the
 * providers. Each get() then resolves every provider afresh and delegates to newInstance. Whether
 * a dependency is shared between conductors is therefore decided by the provider passed in, not by
 * this class.
 */
package app.tallelor.kit.conductor;

import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider;
import app.tallelor.kit.libraries.ProjectValidator;
import app.tallelor.kit.media.AudioFocusControl;
import app.tallelor.kit.media.NetworkStateProvider;
import app.tallelor.kit.model.settings.TallelorSettings;
import app.tallelor.kit.queue.QueueManager;
import app.tallelor.kit.resources.ResourceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new TallelorConductor on every get(). Any single shared instance must come from whoever
 * holds this factory.
 */
public final class TallelorConductor_Factory implements Factory<TallelorConductor> {
  /**
   * Each of the eight provider fields is read only inside get(). Whether a call returns a fresh or
   * a shared object is up to that provider.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<AudioEngineProvider> audioEngineProvider;

  private final Provider<QueueManager> queueManagerProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ProjectValidator> projectValidatorProvider;

  private final Provider<AudioFocusControl> audioFocusControlProvider;

  private final Provider<TallelorSettings> settingsProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs. No
   * argument is checked, so a null provider only fails later, when get() calls it.
   */
  public TallelorConductor_Factory(Provider<ResourceManager> resourceManagerProvider,
      Provider<AudioEngineProvider> audioEngineProvider,
      Provider<QueueManager> queueManagerProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ProjectValidator> projectValidatorProvider,
      Provider<AudioFocusControl> audioFocusControlProvider,
      Provider<TallelorSettings> settingsProvider, Provider<Analytics> analyticsProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.audioEngineProvider = audioEngineProvider;
    this.queueManagerProvider = queueManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.projectValidatorProvider = projectValidatorProvider;
    this.audioFocusControlProvider = audioFocusControlProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TallelorConductor get() {
    // Calls the providers in constructor-parameter order, so any side effects of building
    // dependencies happen in that order. If one provider throws, the ones after it are not called
    // and no conductor is created.
    return newInstance(resourceManagerProvider.get(), audioEngineProvider.get(), queueManagerProvider.get(), networkStateProvider.get(), projectValidatorProvider.get(), audioFocusControlProvider.get(), settingsProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the eight providers in the same
   * argument order.
   */
  public static TallelorConductor_Factory create(
      Provider<ResourceManager> resourceManagerProvider,
      Provider<AudioEngineProvider> audioEngineProvider,
      Provider<QueueManager> queueManagerProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ProjectValidator> projectValidatorProvider,
      Provider<AudioFocusControl> audioFocusControlProvider,
      Provider<TallelorSettings> settingsProvider, Provider<Analytics> analyticsProvider) {
    return new TallelorConductor_Factory(resourceManagerProvider, audioEngineProvider, queueManagerProvider, networkStateProvider, projectValidatorProvider, audioFocusControlProvider, settingsProvider, analyticsProvider);
  }

  /**
   * Builds a conductor directly from dependencies the caller already holds. No null checks are
   * made, and each argument is passed to the TallelorConductor constructor in the same order.
   */
  public static TallelorConductor newInstance(ResourceManager resourceManager,
      AudioEngineProvider audioEngineProvider, QueueManager queueManager,
      NetworkStateProvider networkStateProvider, ProjectValidator projectValidator,
      AudioFocusControl audioFocusControl, TallelorSettings settings, Analytics analytics) {
    return new TallelorConductor(resourceManager, audioEngineProvider, queueManager, networkStateProvider, projectValidator, audioFocusControl, settings, analytics);
  }
}
