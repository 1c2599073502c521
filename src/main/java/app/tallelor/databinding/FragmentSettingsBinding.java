/*
 * Typed holder for the fragment_settings layout's fourteen views (buttons, image buttons,
 * spinners, a label and an app-bar container) plus a SettingsViewModel variable. The static
 * inflate and bind methods hand R.layout.fragment_settings to ViewDataBinding, which builds a
 * concrete subclass. That subclass passes the views to the constructor in declared order and
 * implements setViewModel. Callers use the final fields to reach views and getViewModel to read
 * back the model.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button accountsLoginGoogleButton;

  @NonNull
  public final Button accountsLogoutButton;

  /**
   * Here appBar is a plain LinearLayout, not the AppBar control used by the queue screen.
   */
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final ImageButton backButton;

  /**
   * Spinners such as this one are only exposed here; their items and selection are set elsewhere.
   */
  @NonNull
  public final Spinner chordLabelsSection;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final Spinner deviceSleepSelection;

  @NonNull
  public final Button exportLogButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageButton installIdCopyButton;

  @NonNull
  public final TextView installIdLabel;

  @NonNull
  public final Spinner queueRepeatSelection;

  @NonNull
  public final Spinner sectionOverlaySelection;

  @NonNull
  public final Spinner themeSelection;

  /**
   * Backs getViewModel and stays null until a subclass assigns it.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The view arguments arrive in alphabetical field order. Swapping two of the same type, such as
   * any of the five Spinners, would compile but wire the wrong view.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accountsLoginGoogleButton, Button accountsLogoutButton, LinearLayout appBar,
      ImageButton backButton, Spinner chordLabelsSection, Button debugButton,
      Spinner deviceSleepSelection, Button exportLogButton, ImageButton helpButton,
      ImageButton installIdCopyButton, TextView installIdLabel, Spinner queueRepeatSelection,
      Spinner sectionOverlaySelection, Spinner themeSelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsLoginGoogleButton = accountsLoginGoogleButton;
    this.accountsLogoutButton = accountsLogoutButton;
    this.appBar = appBar;
    this.backButton = backButton;
    this.chordLabelsSection = chordLabelsSection;
    this.debugButton = debugButton;
    this.deviceSleepSelection = deviceSleepSelection;
    this.exportLogButton = exportLogButton;
    this.helpButton = helpButton;
    this.installIdCopyButton = installIdCopyButton;
    this.installIdLabel = installIdLabel;
    this.queueRepeatSelection = queueRepeatSelection;
    this.sectionOverlaySelection = sectionOverlaySelection;
    this.themeSelection = themeSelection;
  }

  /**
   * Nullable, so a caller may pass null; what that does to the views depends on the subclass.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; otherwise root only lends layout
   * parameters.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root has no container layout parameters until the caller
   * adds it.
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the cast assumes view was inflated from fragment_settings.
   */
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
