/*
 * Declares the binding type for the liked-songs layout: a search filter view, a RecyclerView and a
 * bindable StreamingServiceLibraryViewModel. Its static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_spotify_liked_songs. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(); a concrete subclass
 * supplies setViewModel and the actual view updates.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.viewmodels.StreamingServiceLibraryViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentSpotifyLikedSongsBinding extends ViewDataBinding {
  @NonNull
  public final SearchView filterView;

  @NonNull
  public final RecyclerView spotifySongsRecyclerView;

  /**
   * Held here so getViewModel works; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected StreamingServiceLibraryViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots to allocate; the subclass passes
   * the view references it found.
   */
  protected FragmentSpotifyLikedSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView filterView, RecyclerView spotifySongsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
    this.spotifySongsRecyclerView = spotifySongsRecyclerView;
  }

  public abstract void setViewModel(
      @Nullable StreamingServiceLibraryViewModel viewModel);

  @Nullable
  public StreamingServiceLibraryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FragmentSpotifyLikedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotifyLikedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyLikedSongsBinding>inflateInternal(inflater, R.layout.fragment_spotify_liked_songs, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentSpotifyLikedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotifyLikedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyLikedSongsBinding>inflateInternal(inflater, R.layout.fragment_spotify_liked_songs, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentSpotifyLikedSongsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpotifyLikedSongsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from fragment_spotify_liked_songs.
    return (FragmentSpotifyLikedSongsBinding)bind(component, view, R.layout.fragment_spotify_liked_songs);
  }
}
