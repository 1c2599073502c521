/*
 * Builds the SpotifyAPI component. The builder needs a non-null SharedPreferences set through
 * sharedPref() before build() is called. The resulting component passes that same preferences
 * object to a new SpotifyAPI on every create().
 */
package app.tallelor.kit.libraries.spotify;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class DaggerSpotifyAPI_Component {
  private DaggerSpotifyAPI_Component() {
  }

  public static SpotifyAPI.Component.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SpotifyAPI.Component.Builder {
    private SharedPreferences sharedPref;

    @Override
    public Builder sharedPref(SharedPreferences sharedPref) {
      // Rejects null at set time, so a null argument fails here rather than at build().
      this.sharedPref = Preconditions.checkNotNull(sharedPref);
      return this;
    }

    @Override
    public SpotifyAPI.Component build() {
      // Throws if sharedPref() was never called, so every component holds a preferences object.
      Preconditions.checkBuilderRequirement(sharedPref, SharedPreferences.class);
      return new ComponentImpl(sharedPref);
    }
  }

  private static final class ComponentImpl implements SpotifyAPI.Component {
    private final SharedPreferences sharedPref;

    private final ComponentImpl componentImpl = this;

    private ComponentImpl(SharedPreferences sharedPref) {

      this.sharedPref = sharedPref;
    }

    @Override
    public SpotifyAPI create() {
      return new SpotifyAPI(sharedPref);
    }
  }
}
