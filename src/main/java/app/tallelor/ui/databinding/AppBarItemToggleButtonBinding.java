/*
 * Declares the typed binding for the app_bar_item_toggle_button layout, with a
 * ToggleButtonAppBarItem as its view model. The inflate and bind overloads without a component
 * fetch DataBindingUtil's default component and forward to the deprecated overloads, which take
 * the component explicitly. Inflation goes through inflateInternal with this layout id. The
 * concrete subclass supplies setViewModel and all view updates.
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
import app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem;

public abstract class AppBarItemToggleButtonBinding extends ViewDataBinding {

  @Bindable
  protected ToggleButtonAppBarItem mViewModel;

  protected AppBarItemToggleButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(
      @Nullable app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem viewModel);

  @Nullable
  public app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemToggleButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout params; with true the inflated view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemToggleButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AppBarItemToggleButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_toggle_button, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AppBarItemToggleButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemToggleButtonBinding inflate(LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AppBarItemToggleButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_toggle_button, null, false, bindingComponent);
  }

  public static AppBarItemToggleButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarItemToggleButtonBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Casts the base result to this type, so the view must have been inflated from
    // app_bar_item_toggle_button.
    return (AppBarItemToggleButtonBinding)bind(bindingComponent, view, R.layout.app_bar_item_toggle_button);
  }
}
