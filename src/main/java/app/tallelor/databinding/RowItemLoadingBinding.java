package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

/**
 * Binding for row_item_loading. The layout has no views with ids and no variables, so this class
 * only offers the inflate and bind factories.
 */
public abstract class RowItemLoadingBinding extends ViewDataBinding {

  protected RowItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil. It is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_loading, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemLoadingBinding>inflateInternal(inflater, R.layout.row_item_loading, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_loading, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached. With a null root and attachToRoot false, no parent layout params
    // are applied to the new views.
    return ViewDataBinding.<RowItemLoadingBinding>inflateInternal(inflater, R.layout.row_item_loading, null, false, component);
  }

  public static RowItemLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated row_item_loading layout.
    return (RowItemLoadingBinding)bind(component, view, R.layout.row_item_loading);
  }
}
