/*
 * Abstract binding for the back-button row layout that exposes its RelativeLayout bar and title
 * TextView as final fields. The static inflate and bind factories all resolve to
 * row_item_back_button and leave building the concrete binding to the data binding runtime.
 */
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

public abstract class RowItemBackButtonBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backBar;

  @NonNull
  public final TextView title;

  /**
   * The generated subclass calls this with views it has already located. The fields are final and
   * are assigned only here.
   */
  protected RowItemBackButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBar = backBar;
    this.title = title;
  }

  @NonNull
  public static RowItemBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemBackButtonBinding>inflateInternal(inflater, R.layout.row_item_back_button, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated view comes back unattached.
    return ViewDataBinding.<RowItemBackButtonBinding>inflateInternal(inflater, R.layout.row_item_back_button, null, false, component);
  }

  public static RowItemBackButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemBackButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_item_back_button.
    return (RowItemBackButtonBinding)bind(component, view, R.layout.row_item_back_button);
  }
}
