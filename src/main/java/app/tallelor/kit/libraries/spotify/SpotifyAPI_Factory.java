/*
 * Produces SpotifyAPI objects from a SharedPreferences provider and builds a new one on each
 * get(). newInstance skips the provider for callers that already hold the preferences.
 */
package app.tallelor.kit.libraries.spotify;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpotifyAPI_Factory implements Factory<SpotifyAPI> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SpotifyAPI_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SpotifyAPI get() {
    // The provider is queried on each call, so separate instances share preferences only if the
    // provider returns the same object.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SpotifyAPI_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SpotifyAPI_Factory(sharedPreferencesProvider);
  }

  public static SpotifyAPI newInstance(SharedPreferences sharedPreferences) {
    return new SpotifyAPI(sharedPreferences);
  }
}
