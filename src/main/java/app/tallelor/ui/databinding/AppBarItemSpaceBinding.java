/*
 * Abstract binding for the spacer app bar item layout. It holds one bindable view model with a
 * getter and leaves the setter to the implementing class. Its static inflate and bind factories
 * resolve to R.layout.app_bar_item_space, and the overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take it.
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

public abstract class AppBarItemSpaceBinding extends ViewDataBinding {
  /**
   * Written by the implementing class's setViewModel; the getter returns the last value set, which
   * may be null.
   */
  @Bindable
  protected SpaceAppBarItem mViewModel;

  /**
   * _localFieldCount is the number of observable slots the implementing class reserves.
   */
  protected AppBarItemSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SpaceAppBarItem viewModel);

  @Nullable
  public SpaceAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<AppBarItemSpaceBinding>inflateInternal(inflater, R.layout.app_bar_item_space, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<AppBarItemSpaceBinding>inflateInternal(inflater, R.layout.app_bar_item_space, null, false, component);
  }

  @NonNull
  public static AppBarItemSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an app_bar_item_space layout, whose id is passed to
    // the base bind.
    return (AppBarItemSpaceBinding)bind(component, view, R.layout.app_bar_item_space);
  }
}
