/*
 * Creates the bridge from five providers: an observable of an optional weak JavaScriptEvaluator
 * reference, the SpotifyAPI client, SharedPreferences, the kit component and Analytics. get asks
 * every provider for a value on each call and passes the results to newInstance, so each call
 * builds a new bridge. create is a static alternative to the constructor, and newInstance builds a
 * bridge straight from ready values.
 */
package app.tallelor.ui.libraries;

import android.content.SharedPreferences;

import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.libraries.spotify.SpotifyAPI;
import app.tallelor.kit.web.JavaScriptEvaluator;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Optional;

import javax.inject.Provider;

public final class SpotifyJavascriptBridge_Factory implements Factory<SpotifyJavascriptBridge> {
  private final Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider;

  private final Provider<SpotifyAPI> spotifyApiProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  private final Provider<TallelorKitComponent2> daggerKitProvider;

  private final Provider<Analytics> analyticsProvider;

  public SpotifyJavascriptBridge_Factory(
      Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider,
      Provider<SpotifyAPI> spotifyApiProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<TallelorKitComponent2> daggerKitProvider, Provider<Analytics> analyticsProvider) {
    // Providers are only stored here, so nothing is resolved until get.
    this.javaScriptEvaluatorRefProvider = javaScriptEvaluatorRefProvider;
    this.spotifyApiProvider = spotifyApiProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.daggerKitProvider = daggerKitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SpotifyJavascriptBridge get() {
    // The argument order matches newInstance and the bridge constructor, with spotifyApi second.
    // If any provider throws, get fails before a bridge is built.
    return newInstance(javaScriptEvaluatorRefProvider.get(), spotifyApiProvider.get(), sharedPrefProvider.get(), daggerKitProvider.get(), analyticsProvider.get());
  }

  public static SpotifyJavascriptBridge_Factory create(
      Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider,
      Provider<SpotifyAPI> spotifyApiProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<TallelorKitComponent2> daggerKitProvider, Provider<Analytics> analyticsProvider) {
    return new SpotifyJavascriptBridge_Factory(javaScriptEvaluatorRefProvider, spotifyApiProvider, sharedPrefProvider, daggerKitProvider, analyticsProvider);
  }

  public static SpotifyJavascriptBridge newInstance(
      Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef,
      SpotifyAPI spotifyApi, SharedPreferences sharedPref, TallelorKitComponent2 daggerKit,
      Analytics analytics) {
    // Skips the providers; the caller passes values in the bridge constructor's order.
    return new SpotifyJavascriptBridge(javaScriptEvaluatorRef, spotifyApi, sharedPref, daggerKit, analytics);
  }
}
