/*
 * Declares the song row binding for layout row_item_library_song. It holds an included artwork
 * binding, a play button, a project indicator and two text views, plus bindable properties for
 * play-button display, the project flag, the track and the artwork view model. Getters return the
 * last value stored by the subclass setters, which are abstract so the concrete class can mark
 * dirty bits and request rebinds. The static inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.kit.resources.models.Track;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;

public abstract class RowItemLibrarySongBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a plain view. Its root is shown or hidden, and it
   * receives the artwork view model.
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageView projectIndicator;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final TextView title;

  /**
   * Boolean wrappers allow null, and the subclass treats null as false when binding.
   */
  @Bindable
  protected Boolean mDisplayPlayButton;

  @Bindable
  protected ArtworkViewModel mArtworkViewModel;

  /**
   * The title and the artist/album subtitle are both read from this track.
   */
  @Bindable
  protected Track mTrack;

  @Bindable
  protected Boolean mHasProject;

  /**
   * Stores the views the subclass found with mapBindings. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected RowItemLibrarySongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView, ImageButton playButton, ImageView projectIndicator,
      TextView subTitleLabel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.playButton = playButton;
    this.projectIndicator = projectIndicator;
    this.subTitleLabel = subTitleLabel;
    this.title = title;
  }

  public abstract void setDisplayPlayButton(@Nullable Boolean DisplayPlayButton);

  @Nullable
  public Boolean getDisplayPlayButton() {
    return mDisplayPlayButton;
  }

  public abstract void setArtworkViewModel(@Nullable ArtworkViewModel ArtworkViewModel);

  @Nullable
  public ArtworkViewModel getArtworkViewModel() {
    return mArtworkViewModel;
  }

  public abstract void setTrack(@Nullable Track Track);

  @Nullable
  public Track getTrack() {
    return mTrack;
  }

  public abstract void setHasProject(@Nullable Boolean HasProject);

  @Nullable
  public Boolean getHasProject() {
    return mHasProject;
  }

  @NonNull
  public static RowItemLibrarySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @NonNull
  @Deprecated
  public static RowItemLibrarySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates row_item_library_song. When attachToRoot is false, root only supplies layout
    // parameters.
    return ((RowItemLibrarySongBinding)ViewDataBinding.<RowItemLibrarySongBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_library_song, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static RowItemLibrarySongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @NonNull
  @Deprecated
  public static RowItemLibrarySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is used, so the returned row has no parent layout parameters until it is added
    // somewhere.
    return ((RowItemLibrarySongBinding)ViewDataBinding.<RowItemLibrarySongBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_library_song, null, false, bindingComponent));
  }

  @NonNull
  public static RowItemLibrarySongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @Deprecated
  public static RowItemLibrarySongBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of row_item_library_song.
    return (RowItemLibrarySongBinding)bind(bindingComponent, view, app.tallelor.R.layout.row_item_library_song);
  }
}
