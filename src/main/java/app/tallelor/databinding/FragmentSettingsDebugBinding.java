/*
 * Typed holder for the fragment_settings_debug layout: a back button, five SwitchCompat toggles, a
 * LinearLayout named debugSettings and a SettingsDebugViewModel variable. The static inflate and
 * bind methods pass R.layout.fragment_settings_debug to ViewDataBinding, which builds a concrete
 * subclass. That subclass calls the constructor with the views and implements setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel;

public abstract class FragmentSettingsDebugBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  /**
   * Each switch is a final field so a fragment can reach it directly; this class sets no checked
   * state.
   */
  @NonNull
  public final SwitchCompat debugBackupsShorterTimes;

  @NonNull
  public final SwitchCompat debugGeneralDisableAtdStaging;

  @NonNull
  public final SwitchCompat debugGeneralTestSplashHanup;

  @NonNull
  public final SwitchCompat debugSeekLockEnabled;

  @NonNull
  public final LinearLayout debugSettings;

  @NonNull
  public final SwitchCompat debugWaveformShowChunks;

  /**
   * Backs getViewModel and stays null until a subclass assigns it.
   */
  @Bindable
  protected SettingsDebugViewModel mViewModel;

  /**
   * Five SwitchCompat parameters share one type, so their order must match the field assignments
   * exactly.
   */
  protected FragmentSettingsDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, SwitchCompat debugBackupsShorterTimes,
      SwitchCompat debugGeneralDisableAtdStaging, SwitchCompat debugGeneralTestSplashHanup,
      SwitchCompat debugSeekLockEnabled, LinearLayout debugSettings,
      SwitchCompat debugWaveformShowChunks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.debugBackupsShorterTimes = debugBackupsShorterTimes;
    this.debugGeneralDisableAtdStaging = debugGeneralDisableAtdStaging;
    this.debugGeneralTestSplashHanup = debugGeneralTestSplashHanup;
    this.debugSeekLockEnabled = debugSeekLockEnabled;
    this.debugSettings = debugSettings;
    this.debugWaveformShowChunks = debugWaveformShowChunks;
  }

  public abstract void setViewModel(@Nullable SettingsDebugViewModel viewModel);

  @Nullable
  public SettingsDebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. root may be null when attachToRoot is false.
   */
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsDebugBinding>inflateInternal(inflater, R.layout.fragment_settings_debug, root, attachToRoot, component);
  }

  /**
   * Not attached to any parent; the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsDebugBinding>inflateInternal(inflater, R.layout.fragment_settings_debug, null, false, component);
  }

  /**
   * The cast assumes view is the root of a fragment_settings_debug layout.
   */
  public static FragmentSettingsDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsDebugBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsDebugBinding)bind(component, view, R.layout.fragment_settings_debug);
  }
}
