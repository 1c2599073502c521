/*
 * Abstract binding for an artist category row. It holds the row's views (nested artwork binding,
 * down arrow, song-count label, a spacer and the title) and five nullable bindable values: artist
 * name, artwork view model, resource id, song count and whether the song count is visible.
 * Subclass setters store into the protected m-fields that the getters here return, and each getter
 * yields null until set. The static inflate and bind factories all target the
 * row_item_category_artist layout.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.kit.resources.URID;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;

public abstract class RowItemCategoryArtistBinding extends ViewDataBinding {
  /**
   * Nested binding for the included artwork layout; its root view sits inside this row.
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final TextView songCountLabel;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mArtistName;

  @Bindable
  protected ArtworkViewModel mArtworkViewModel;

  @Bindable
  protected URID mResource;

  @Bindable
  protected String mSongCount;

  /**
   * A boxed Boolean, so it can be null as well as true or false, and code that reads it must
   * handle null.
   */
  @Bindable
  protected Boolean mSongCountVisible;

  /**
   * Receives views the runtime has already located. _localFieldCount is the number of observable
   * slots the base class reserves.
   */
  protected RowItemCategoryArtistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView, ImageView downArrow, TextView songCountLabel, Space spacer,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.downArrow = downArrow;
    this.songCountLabel = songCountLabel;
    this.spacer = spacer;
    this.title = title;
  }

  public abstract void setArtistName(@Nullable String ArtistName);

  public abstract void setArtworkViewModel(@Nullable ArtworkViewModel ArtworkViewModel);

  public abstract void setResource(@Nullable URID Resource);

  public abstract void setSongCount(@Nullable String SongCount);

  public abstract void setSongCountVisible(@Nullable Boolean SongCountVisible);

  /**
   * Returns the last value passed to setResource, or null if it was never called.
   */
  @Nullable
  public URID getResource() {
    return mResource;
  }

  @Nullable
  public String getArtistName() {
    return mArtistName;
  }

  @Nullable
  public String getSongCount() {
    return mSongCount;
  }

  @Nullable
  public Boolean getSongCountVisible() {
    return mSongCountVisible;
  }

  @Nullable
  public ArtworkViewModel getArtworkViewModel() {
    return mArtworkViewModel;
  }

  @NonNull
  public static RowItemCategoryArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemCategoryArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the concrete binding through the runtime for this layout id.
    return ViewDataBinding.<RowItemCategoryArtistBinding>inflateInternal(inflater, R.layout.row_item_category_artist, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemCategoryArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemCategoryArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<RowItemCategoryArtistBinding>inflateInternal(inflater, R.layout.row_item_category_artist, null, false, component);
  }

  public static RowItemCategoryArtistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemCategoryArtistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding belongs to row_item_category_artist.
    return (RowItemCategoryArtistBinding)bind(component, view, R.layout.row_item_category_artist);
  }
}
