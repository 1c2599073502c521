/*
 * Creates the bridge from four providers: an observable of an optional weak JavaScriptEvaluator
 * reference, SharedPreferences, the kit component and Analytics. get asks each provider for a
 * value on every call and passes the results to newInstance, so each call builds a new bridge.
 * Whether those arguments are shared between bridges depends on the providers. create is a static
 * alternative to the constructor, and newInstance builds a bridge straight from ready values.
 */
package app.tallelor.ui.libraries;

import android.content.SharedPreferences;

import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.web.JavaScriptEvaluator;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Optional;

import javax.inject.Provider;

public final class AppleMusicJavascriptBridge_Factory implements Factory<AppleMusicJavascriptBridge> {
  private final Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  private final Provider<TallelorKitComponent2> daggerKitProvider;

  private final Provider<Analytics> analyticsProvider;

  public AppleMusicJavascriptBridge_Factory(
      Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<TallelorKitComponent2> daggerKitProvider, Provider<Analytics> analyticsProvider) {
    // Providers are only stored here, so nothing is resolved until get.
    this.javaScriptEvaluatorRefProvider = javaScriptEvaluatorRefProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.daggerKitProvider = daggerKitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppleMusicJavascriptBridge get() {
    // Providers are asked in constructor argument order, once each per call.
    return newInstance(javaScriptEvaluatorRefProvider.get(), sharedPrefProvider.get(), daggerKitProvider.get(), analyticsProvider.get());
  }

  public static AppleMusicJavascriptBridge_Factory create(
      Provider<Observable<Optional<WeakReference<JavaScriptEvaluator>>>> javaScriptEvaluatorRefProvider,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<TallelorKitComponent2> daggerKitProvider, Provider<Analytics> analyticsProvider) {
    return new AppleMusicJavascriptBridge_Factory(javaScriptEvaluatorRefProvider, sharedPrefProvider, daggerKitProvider, analyticsProvider);
  }

  public static AppleMusicJavascriptBridge newInstance(
      Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef,
      SharedPreferences sharedPref, TallelorKitComponent2 daggerKit, Analytics analytics) {
    // Skips the providers; the caller passes each argument in the bridge constructor's order.
    return new AppleMusicJavascriptBridge(javaScriptEvaluatorRef, sharedPref, daggerKit, analytics);
  }
}
