/*
 * Supplies a MediaSessionManager from a held MainModule; get() delegates to the static helper, so
 * each get() calls the module's provideMediaSessionManager again, with no caching here.
 */
package app.tallelor;

import app.tallelor.media.MediaSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideMediaSessionManagerFactory implements Factory<MediaSessionManager> {
  private final MainModule module;

  public MainModule_ProvideMediaSessionManagerFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionManager get() {
    return provideMediaSessionManager(module);
  }

  public static MainModule_ProvideMediaSessionManagerFactory create(MainModule module) {
    return new MainModule_ProvideMediaSessionManagerFactory(module);
  }

  public static MediaSessionManager provideMediaSessionManager(MainModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSessionManager());
  }
}
