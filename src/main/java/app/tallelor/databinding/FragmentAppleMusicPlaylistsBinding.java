/*
 * Declares the binding for the playlists screen. It holds the layout's RecyclerView and a bindable
 * StreamingServicePlaylistsViewModel, and leaves setViewModel to a subclass. All of the static
 * inflate and bind methods target fragment_apple_music_playlists, and the forms without a
 * component argument pass the default binding component.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.viewmodels.StreamingServicePlaylistsViewModel;

public abstract class FragmentAppleMusicPlaylistsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appleMusicPlaylistsRecyclerView;

  @Bindable
  protected StreamingServicePlaylistsViewModel mViewModel;

  /**
   * The RecyclerView arrives already found and cast by the subclass; the local field count sets
   * how many observation slots the base class keeps.
   */
  protected FragmentAppleMusicPlaylistsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView appleMusicPlaylistsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appleMusicPlaylistsRecyclerView = appleMusicPlaylistsRecyclerView;
  }

  public abstract void setViewModel(@Nullable StreamingServicePlaylistsViewModel viewModel);

  @Nullable
  public StreamingServicePlaylistsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppleMusicPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppleMusicPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<FragmentAppleMusicPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_apple_music_playlists, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppleMusicPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppleMusicPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentAppleMusicPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_apple_music_playlists, null, false, component);
  }

  public static FragmentAppleMusicPlaylistsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppleMusicPlaylistsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; the cast expects that view to have been inflated from
    // fragment_apple_music_playlists.
    return (FragmentAppleMusicPlaylistsBinding)bind(component, view, R.layout.fragment_apple_music_playlists);
  }
}
