/*
 * Declares the playlist row's views and two bindable inputs, a StreamedPlaylist and an
 * ArtworkViewModel, and offers static ways to inflate row_item_playlist or bind an existing view.
 * Each inflate or bind overload without a component argument passes the default
 * DataBindingComponent to its deprecated twin. That twin calls inflateInternal or the base bind
 * and casts the result. Values enter only through the abstract setters, whose subclass stores them
 * in the protected fields that the getters return.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.kit.model.StreamedPlaylist;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;

public abstract class RowItemPlaylistBinding extends ViewDataBinding {
  /**
   * This field holds an included layout's binding, not a View, and the included root view is
   * reached through getRoot().
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final TextView title;

  /**
   * Only the subclass's setPlaylist writes this field. It may be null, in which case the title
   * text is set to null.
   */
  @Bindable
  protected StreamedPlaylist mPlaylist;

  /**
   * Only setArtwork writes this field. A null model makes the row pass false as the artwork root's
   * visibility flag.
   */
  @Bindable
  protected ArtworkViewModel mArtwork;

  protected RowItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView, ImageView downArrow, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.downArrow = downArrow;
    this.title = title;
  }

  public abstract void setPlaylist(@Nullable StreamedPlaylist playlist);

  @Nullable
  public StreamedPlaylist getPlaylist() {
    return mPlaylist;
  }

  public abstract void setArtwork(@Nullable ArtworkViewModel artwork);

  @Nullable
  public ArtworkViewModel getArtwork() {
    return mArtwork;
  }

  /**
   * Uses the default component. With a non-null root and attachToRoot false, the root only
   * supplies layout parameters and the view is not added to it.
   */
  public static RowItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_playlist, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemPlaylistBinding>inflateInternal(inflater, R.layout.row_item_playlist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any view group.
   */
  @NonNull
  public static RowItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_playlist, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemPlaylistBinding>inflateInternal(inflater, R.layout.row_item_playlist, null, false, component);
  }

  public static RowItemPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from row_item_playlist, whose binding is a subclass
    // of this type.
    return (RowItemPlaylistBinding)bind(component, view, R.layout.row_item_playlist);
  }
}
