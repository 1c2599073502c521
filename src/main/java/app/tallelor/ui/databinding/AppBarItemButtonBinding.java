/*
 * Abstract binding for the app_bar_item_button layout that keeps a ButtonAppBarItem view model and
 * creates instances through static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Every bind overload ends in the library's
 * bind for a view that is already inflated. The shorter overloads only add DataBindingUtil's
 * default binding component. The concrete subclass implements setViewModel, which writes
 * mViewModel, so getViewModel returns the last item set, or null before any.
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
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem;

public abstract class AppBarItemButtonBinding extends ViewDataBinding {
  @Bindable
  protected ButtonAppBarItem mViewModel;

  protected AppBarItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ButtonAppBarItem viewModel);

  @Nullable
  public ButtonAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppBarItemButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_button, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppBarItemButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_button, null, false, component);
  }

  @NonNull
  public static AppBarItemButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from app_bar_item_button, because the library resolves the
    // binding class from that layout id.
    return (AppBarItemButtonBinding)bind(component, view, R.layout.app_bar_item_button);
  }
}
