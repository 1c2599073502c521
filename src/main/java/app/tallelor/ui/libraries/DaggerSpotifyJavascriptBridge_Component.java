/*
 * Builds a component that makes the bridge from five values supplied up front: the evaluator
 * reference observable, a SpotifyAPI client, SharedPreferences, the kit component and Analytics.
 * Each builder setter rejects null at once and returns the builder for chaining. build checks that
 * all five were set and hands them to ComponentImpl, which builds a new bridge from the same
 * values on each create call. ComponentImpl takes spotifyApi last while the bridge constructor
 * takes it second, so both orders must be kept straight when either changes.
 */
package app.tallelor.ui.libraries;

import android.content.SharedPreferences;

import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.libraries.spotify.SpotifyAPI;
import app.tallelor.kit.web.JavaScriptEvaluator;

import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Optional;

public final class DaggerSpotifyJavascriptBridge_Component {
  private DaggerSpotifyJavascriptBridge_Component() {
  }

  public static SpotifyJavascriptBridge.Component.Builder builder() {
    return new Builder();
  }

  private static final class ComponentImpl implements SpotifyJavascriptBridge.Component {
    private final ComponentImpl componentImpl = this;

    private final Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef;

    private final SpotifyAPI spotifyApi;

    private final SharedPreferences sharedPref;

    private final TallelorKitComponent2 daggerKit;

    private final Analytics analytics;

    /**
     * The parameter order differs from the bridge constructor: spotifyApiParam comes last here but
     * second in create.
     */
    private ComponentImpl(
        Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRefParam,
        SharedPreferences sharedPrefParam, TallelorKitComponent2 daggerKitParam,
        Analytics analyticsParam, SpotifyAPI spotifyApiParam) {
      this.javaScriptEvaluatorRef = javaScriptEvaluatorRefParam;
      this.spotifyApi = spotifyApiParam;
      this.sharedPref = sharedPrefParam;
      this.daggerKit = daggerKitParam;
      this.analytics = analyticsParam;

    }

    @Override
    public SpotifyJavascriptBridge create() {
      // Builds a new bridge on each call, with spotifyApi passed second to match the bridge
      // constructor.
      return new SpotifyJavascriptBridge(javaScriptEvaluatorRef, spotifyApi, sharedPref, daggerKit, analytics);
    }
  }

  private static final class Builder implements SpotifyJavascriptBridge.Component.Builder {
    private Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef;

    private SharedPreferences sharedPref;

    private TallelorKitComponent2 daggerKit;

    private Analytics analytics;

    private SpotifyAPI spotifyApi;

    @Override
    public Builder javaScriptEvaluatorRef(
        Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef) {
      // checkNotNull throws NullPointerException on null, so each setter fails at once on a null
      // value.
      this.javaScriptEvaluatorRef = Preconditions.checkNotNull(javaScriptEvaluatorRef);
      return this;
    }

    @Override
    public Builder sharedPref(SharedPreferences sharedPref) {
      this.sharedPref = Preconditions.checkNotNull(sharedPref);
      return this;
    }

    @Override
    public Builder daggerKit(TallelorKitComponent2 daggerKit) {
      this.daggerKit = Preconditions.checkNotNull(daggerKit);
      return this;
    }

    @Override
    public Builder analytics(Analytics analytics) {
      this.analytics = Preconditions.checkNotNull(analytics);
      return this;
    }

    @Override
    public Builder spotifyApi(SpotifyAPI spotifyApi) {
      this.spotifyApi = Preconditions.checkNotNull(spotifyApi);
      return this;
    }

    @Override
    public SpotifyJavascriptBridge.Component build() {
      // Each check throws IllegalStateException for a value never set, and the first unset one in
      // this order is the one reported.
      Preconditions.checkBuilderRequirement(javaScriptEvaluatorRef, Observable.class);
      Preconditions.checkBuilderRequirement(sharedPref, SharedPreferences.class);
      Preconditions.checkBuilderRequirement(daggerKit, TallelorKitComponent2.class);
      Preconditions.checkBuilderRequirement(analytics, Analytics.class);
      Preconditions.checkBuilderRequirement(spotifyApi, SpotifyAPI.class);
      // Arguments go in ComponentImpl's order, with spotifyApi last.
      return new ComponentImpl(javaScriptEvaluatorRef, sharedPref, daggerKit, analytics, spotifyApi);
    }
  }
}
