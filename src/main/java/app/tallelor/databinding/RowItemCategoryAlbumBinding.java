/*
 * Abstract binding for an album category row. It holds the row's views, including the nested
 * artwork binding, and five nullable bindable values: album name, artist name, artwork view model,
 * resource id and song count. Subclasses implement the setters, which store into the protected
 * m-fields that the getters here return; each getter yields null until its setter has run. Callers
 * get an instance through the static inflate and bind factories, all of which target the
 * row_item_category_album layout.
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
import app.tallelor.kit.resources.URID;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;

public abstract class RowItemCategoryAlbumBinding extends ViewDataBinding {
  /**
   * Binding of the included artwork layout, whose root view is part of this row. The subclass
   * passes invalidation, lifecycle and pending-binding checks on to it.
   */
  @NonNull
  public final ViewArtworkBinding artworkView4;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final TextView songCountLabel;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mAlbumName;

  @Bindable
  protected String mArtistName;

  @Bindable
  protected ArtworkViewModel mArtworkViewModel;

  @Bindable
  protected URID mResource;

  @Bindable
  protected String mSongCount;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the subclass
   * passes 2.
   */
  protected RowItemCategoryAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView4, ImageView downArrow, TextView songCountLabel,
      TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView4 = artworkView4;
    this.downArrow = downArrow;
    this.songCountLabel = songCountLabel;
    this.subTitle = subTitle;
    this.title = title;
  }

  public abstract void setAlbumName(@Nullable String AlbumName);

  public abstract void setArtistName(@Nullable String ArtistName);

  public abstract void setArtworkViewModel(@Nullable ArtworkViewModel ArtworkViewModel);

  public abstract void setResource(@Nullable URID Resource);

  public abstract void setSongCount(@Nullable String SongCount);

  @Nullable
  public URID getResource() {
    return mResource;
  }

  @Nullable
  public String getAlbumName() {
    return mAlbumName;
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
  public ArtworkViewModel getArtworkViewModel() {
    return mArtworkViewModel;
  }

  @NonNull
  public static RowItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the runtime, which builds the concrete binding for this layout id.
    return ViewDataBinding.<RowItemCategoryAlbumBinding>inflateInternal(inflater, R.layout.row_item_category_album, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root gets no layout params from a container.
    return ViewDataBinding.<RowItemCategoryAlbumBinding>inflateInternal(inflater, R.layout.row_item_category_album, null, false, component);
  }

  public static RowItemCategoryAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemCategoryAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowItemCategoryAlbumBinding)bind(component, view, R.layout.row_item_category_album);
  }
}
