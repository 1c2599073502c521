/*
 * Declares the folder row's binding API. It holds the five views of layout
 * row_item_category_folder, four nullable string properties that each have a getter and an
 * abstract setter, and static entry points that inflate or bind that layout. The setters are
 * abstract so the concrete binding can mark its own dirty bits, while the getters only return the
 * last stored value. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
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

public abstract class RowItemCategoryFolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final TextView folderPathLabel;

  @NonNull
  public final TextView folderRootLabel;

  @NonNull
  public final TextView songCountLabel;

  @NonNull
  public final TextView title;

  /**
   * The m-fields are written by the subclass setters and read by its executeBindings. They stay
   * null until a setter runs.
   */
  @Bindable
  protected String mFolderName;

  @Bindable
  protected String mFolderRoot;

  @Bindable
  protected String mFolderPath;

  @Bindable
  protected String mSongCount;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected RowItemCategoryFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView downArrow, TextView folderPathLabel, TextView folderRootLabel, TextView songCountLabel,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downArrow = downArrow;
    this.folderPathLabel = folderPathLabel;
    this.folderRootLabel = folderRootLabel;
    this.songCountLabel = songCountLabel;
    this.title = title;
  }

  public abstract void setFolderName(@Nullable String FolderName);

  @Nullable
  public String getFolderName() {
    return mFolderName;
  }

  public abstract void setFolderRoot(@Nullable String FolderRoot);

  @Nullable
  public String getFolderRoot() {
    return mFolderRoot;
  }

  public abstract void setFolderPath(@Nullable String FolderPath);

  @Nullable
  public String getFolderPath() {
    return mFolderPath;
  }

  public abstract void setSongCount(@Nullable String SongCount);

  @Nullable
  public String getSongCount() {
    return mSongCount;
  }

  @NonNull
  public static RowItemCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @NonNull
  @Deprecated
  public static RowItemCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ((RowItemCategoryFolderBinding)ViewDataBinding.<RowItemCategoryFolderBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_category_folder, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static RowItemCategoryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @NonNull
  @Deprecated
  public static RowItemCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the row is attached to no parent and gets no layout
    // parameters from one.
    return ((RowItemCategoryFolderBinding)ViewDataBinding.<RowItemCategoryFolderBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_category_folder, null, false, bindingComponent));
  }

  @NonNull
  public static RowItemCategoryFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated and is maintained to support calls that pass a bindingComponent explicitly.
   */
  @Deprecated
  public static RowItemCategoryFolderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of row_item_category_folder, and the result is cast to this type.
    return (RowItemCategoryFolderBinding)bind(bindingComponent, view, app.tallelor.R.layout.row_item_category_folder);
  }
}
