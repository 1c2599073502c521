/*
 * Builds a component that makes the bridge from four values supplied up front. Each builder setter
 * rejects null at once and returns the builder for chaining. build checks that all four were set
 * and hands them to ComponentImpl. ComponentImpl keeps the values and passes the same four to a
 * new bridge on each create call, so all bridges from one component share them.
 */
package app.tallelor.ui.libraries;

import android.content.SharedPreferences;

import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.analytics.Analytics;
import app.tallelor.kit.web.JavaScriptEvaluator;

import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Optional;

public final class DaggerAppleMusicJavascriptBridge_Component {
  private DaggerAppleMusicJavascriptBridge_Component() {
  }

  public static AppleMusicJavascriptBridge.Component.Builder builder() {
    return new Builder();
  }

  private static final class ComponentImpl implements AppleMusicJavascriptBridge.Component {
    private final ComponentImpl componentImpl = this;

    private final Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef;

    private final SharedPreferences sharedPref;

    private final TallelorKitComponent2 daggerKit;

    private final Analytics analytics;

    private ComponentImpl(
        Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRefParam,
        SharedPreferences sharedPrefParam, TallelorKitComponent2 daggerKitParam,
        Analytics analyticsParam) {
      this.javaScriptEvaluatorRef = javaScriptEvaluatorRefParam;
      this.sharedPref = sharedPrefParam;
      this.daggerKit = daggerKitParam;
      this.analytics = analyticsParam;

    }

    @Override
    public AppleMusicJavascriptBridge create() {
      // Builds a new bridge on each call from the fields captured at build time.
      return new AppleMusicJavascriptBridge(javaScriptEvaluatorRef, sharedPref, daggerKit, analytics);
    }
  }

  private static final class Builder implements AppleMusicJavascriptBridge.Component.Builder {
    private Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef;

    private SharedPreferences sharedPref;

    private TallelorKitComponent2 daggerKit;

    private Analytics analytics;

    @Override
    public Builder javaScriptEvaluatorRef(
        Observable<Optional<WeakReference<JavaScriptEvaluator>>> javaScriptEvaluatorRef) {
      // checkNotNull throws NullPointerException on null, so a bad value fails at the setter call.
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
    public AppleMusicJavascriptBridge.Component build() {
      // Each check throws IllegalStateException if its value was never set; they run in this
      // order, so the first unset one is the one reported.
      Preconditions.checkBuilderRequirement(javaScriptEvaluatorRef, Observable.class);
      Preconditions.checkBuilderRequirement(sharedPref, SharedPreferences.class);
      Preconditions.checkBuilderRequirement(daggerKit, TallelorKitComponent2.class);
      Preconditions.checkBuilderRequirement(analytics, Analytics.class);
      // The builder keeps its fields, so calling build again makes a second component with the
      // same values.
      return new ComponentImpl(javaScriptEvaluatorRef, sharedPref, daggerKit, analytics);
    }
  }
}
