/*
 * Declares the typed binding for the app_bar_item_space_overflow layout, holding a SpaceAppBarItem
 * as its view model. The inflate overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which inflate the layout through inflateInternal. bind
 * does the same for a view that is already inflated. A concrete subclass implements setViewModel
 * and the view updates.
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
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem;

public abstract class AppBarItemSpaceOverflowBinding extends ViewDataBinding {

  @Bindable
  protected SpaceAppBarItem mViewModel;

  protected AppBarItemSpaceOverflowBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(
      @Nullable app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem viewModel);

  @Nullable
  public app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemSpaceOverflowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSpaceOverflowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AppBarItemSpaceOverflowBinding>inflateInternal(inflater, R.layout.app_bar_item_space_overflow, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AppBarItemSpaceOverflowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSpaceOverflowBinding inflate(LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the inflated view is not attached and has no parent layout params.
    return ViewDataBinding.<AppBarItemSpaceOverflowBinding>inflateInternal(inflater, R.layout.app_bar_item_space_overflow, null, false, bindingComponent);
  }

  public static AppBarItemSpaceOverflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarItemSpaceOverflowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base result is cast to this type, using the app_bar_item_space_overflow layout id passed
    // in.
    return (AppBarItemSpaceOverflowBinding)bind(bindingComponent, view, R.layout.app_bar_item_space_overflow);
  }
}
