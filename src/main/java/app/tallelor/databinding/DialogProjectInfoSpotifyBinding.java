/*
 * Declares the typed binding for the Spotify project-info dialog layout. It exposes the
 * appleIdLabel text view and the spotifyIcon image view, holds the bindable
 * ProjectInfoSpotifyViewModel, and offers static inflate and bind factories. The factory overloads
 * that take no component pass DataBindingUtil's default component on to the ones that do, and all
 * of them resolve the dialog_project_info_spotify layout. A subclass supplies setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.CircularImageView;
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoSpotifyViewModel;

public abstract class DialogProjectInfoSpotifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView appleIdLabel;

  @NonNull
  public final CircularImageView spotifyIcon;

  @Bindable
  protected ProjectInfoSpotifyViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected DialogProjectInfoSpotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appleIdLabel, CircularImageView spotifyIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appleIdLabel = appleIdLabel;
    this.spotifyIcon = spotifyIcon;
  }

  public abstract void setViewModel(@Nullable ProjectInfoSpotifyViewModel viewModel);

  @Nullable
  public ProjectInfoSpotifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProjectInfoSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProjectInfoSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned view itself.
    return (DialogProjectInfoSpotifyBinding)ViewDataBinding.<DialogProjectInfoSpotifyBinding>inflateInternal(inflater, R.layout.dialog_project_info_spotify, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProjectInfoSpotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProjectInfoSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and has no parent layout parameters.
    return (DialogProjectInfoSpotifyBinding)ViewDataBinding.<DialogProjectInfoSpotifyBinding>inflateInternal(inflater, R.layout.dialog_project_info_spotify, null, false, component);
  }

  public static DialogProjectInfoSpotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProjectInfoSpotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_project_info_spotify.
    return (DialogProjectInfoSpotifyBinding)bind(component, view, R.layout.dialog_project_info_spotify);
  }
}
