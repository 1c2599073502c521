/*
 * Abstract binding for the segmented app bar item layout. It holds the two bindable variables, the
 * view model and the selection handler, and exposes getters for them, leaving the setters to the
 * implementing class. The static inflate and bind factories all resolve to
 * R.layout.app_bar_item_segmented; the overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads that take one.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem;

public abstract class AppBarItemSegmentedBinding extends ViewDataBinding {
  /**
   * Written by the implementing class in setViewModel; the getter returns the last value set,
   * which may be null.
   */
  @Bindable
  protected SegmentedAppBarItem mViewModel;

  /**
   * Read by the implementation both while binding and when a segment is clicked.
   */
  @Bindable
  protected SegmentedAppBarItem.SelectionHandler mSelectionHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the segmented
   * implementation passes 2.
   */
  protected AppBarItemSegmentedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelectionHandler(@Nullable SegmentedAppBarItem.SelectionHandler selectionHandler);

  public abstract void setViewModel(@Nullable SegmentedAppBarItem viewModel);

  @Nullable
  public SegmentedAppBarItem getViewModel() {
    return mViewModel;
  }

  @Nullable
  public SegmentedAppBarItem.SelectionHandler getSelectionHandler() {
    return mSelectionHandler;
  }

  @NonNull
  public static AppBarItemSegmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSegmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<AppBarItemSegmentedBinding>inflateInternal(inflater, R.layout.app_bar_item_segmented, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemSegmentedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSegmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<AppBarItemSegmentedBinding>inflateInternal(inflater, R.layout.app_bar_item_segmented, null, false, component);
  }

  @NonNull
  public static AppBarItemSegmentedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSegmentedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from app_bar_item_segmented, since the layout id is
    // passed to the base bind.
    return (AppBarItemSegmentedBinding)bind(component, view, R.layout.app_bar_item_segmented);
  }
}
