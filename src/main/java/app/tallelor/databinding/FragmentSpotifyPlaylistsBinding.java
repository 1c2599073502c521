/*
 * Declares the binding type for the playlists layout: one RecyclerView and a bindable
 * StreamingServicePlaylistsViewModel. Its static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_spotify_playlists. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(); a concrete subclass supplies
 * setViewModel and the actual view updates.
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

@SuppressWarnings("unchecked")
public abstract class FragmentSpotifyPlaylistsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView spotifyPlaylistsRecyclerView;

  /**
   * Read by getViewModel; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected StreamingServicePlaylistsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots to allocate.
   */
  protected FragmentSpotifyPlaylistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView spotifyPlaylistsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spotifyPlaylistsRecyclerView = spotifyPlaylistsRecyclerView;
  }

  public abstract void setViewModel(
      @Nullable StreamingServicePlaylistsViewModel viewModel);

  @Nullable
  public StreamingServicePlaylistsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
   */
  @NonNull
  public static FragmentSpotifyPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotifyPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_spotify_playlists, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentSpotifyPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotifyPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_spotify_playlists, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static FragmentSpotifyPlaylistsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpotifyPlaylistsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from fragment_spotify_playlists.
    return (FragmentSpotifyPlaylistsBinding)bind(component, view, R.layout.fragment_spotify_playlists);
  }
}
