package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

/**
 * Binding for row_item_no_results. It exposes the root RelativeLayout as backBar and the title
 * TextView. It has no variables.
 */
public abstract class RowItemNoResultsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backBar;

  @NonNull
  public final TextView title;

  /**
   * backBar and title are non-null. The subclass passes them from mapped slots 0 and 1.
   */
  protected RowItemNoResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBar = backBar;
    this.title = title;
  }

  public static RowItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_no_results, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root is not added
    // to it.
    return ViewDataBinding.<RowItemNoResultsBinding>inflateInternal(inflater, R.layout.row_item_no_results, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_no_results, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with a null root, so no parent layout params are applied.
    return ViewDataBinding.<RowItemNoResultsBinding>inflateInternal(inflater, R.layout.row_item_no_results, null, false, component);
  }

  public static RowItemNoResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemNoResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated row_item_no_results layout.
    return (RowItemNoResultsBinding)bind(component, view, R.layout.row_item_no_results);
  }
}
