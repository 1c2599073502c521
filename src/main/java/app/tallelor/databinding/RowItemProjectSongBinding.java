/*
 * Declares the song row in a project list: eleven final fields for parts of the layout, two of
 * them included bindings (artworkView and sourceIconView), plus one bindable ProjectItemViewModel.
 * Inflate and bind overloads without a component argument fill in the default
 * DataBindingComponent. They then defer to deprecated twins that call inflateInternal or the base
 * bind with row_item_project_song. The view model arrives only through the abstract setViewModel,
 * and getViewModel returns whatever that setter last stored.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.ViewSourceIconBinding;
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem;
import app.tallelor.viewmodels.listitems.ProjectItemViewModel;

public abstract class RowItemProjectSongBinding extends ViewDataBinding {
  /**
   * This field holds an included binding rather than a View, and the included root is reached
   * through getRoot().
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView miscLabel;

  @NonNull
  public final ImageButton noInternetIcon;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final MultiSelectItem projectRowItem;

  /**
   * Like artworkView, this field holds an included binding, whose root view comes from getRoot().
   */
  @NonNull
  public final ViewSourceIconBinding sourceIconView;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton warningIcon;

  /**
   * This field stays null until setViewModel runs, and getViewModel returns null until then.
   */
  @Bindable
  protected ProjectItemViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names. Three are ImageButtons and three
   * are TextViews, so passing two of the same type in swapped order still compiles but wires the
   * wrong view to each field.
   */
  protected RowItemProjectSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView, LinearLayout controls, TextView miscLabel,
      ImageButton noInternetIcon, ImageButton playButton, ProgressBar progressIndicator,
      MultiSelectItem projectRowItem, ViewSourceIconBinding sourceIconView, TextView subTitleLabel,
      TextView title, ImageButton warningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.controls = controls;
    this.miscLabel = miscLabel;
    this.noInternetIcon = noInternetIcon;
    this.playButton = playButton;
    this.progressIndicator = progressIndicator;
    this.projectRowItem = projectRowItem;
    this.sourceIconView = sourceIconView;
    this.subTitleLabel = subTitleLabel;
    this.title = title;
    this.warningIcon = warningIcon;
  }

  public abstract void setViewModel(@Nullable ProjectItemViewModel viewModel);

  @Nullable
  public ProjectItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument overload with the default component. When root is null, attachToRoot
   * has no parent to act on.
   */
  public static RowItemProjectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_project_song, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemProjectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemProjectSongBinding>inflateInternal(inflater, R.layout.row_item_project_song, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any view group.
   */
  @NonNull
  public static RowItemProjectSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_project_song, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemProjectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemProjectSongBinding>inflateInternal(inflater, R.layout.row_item_project_song, null, false, component);
  }

  public static RowItemProjectSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemProjectSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from row_item_project_song, whose binding is a
    // subclass of this type.
    return (RowItemProjectSongBinding)bind(component, view, R.layout.row_item_project_song);
  }
}
