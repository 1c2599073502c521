/*
 * Abstract binding for the app_bar_item_color_selector layout. It exposes the layout's
 * CircularImageView as the public themeColor field and keeps a ColorSelectorAppBarItem view model.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every
 * bind overload ends in the library's bind for an already inflated view. The short forms only add
 * DataBindingUtil's default component. A subclass supplies the view through the constructor and
 * implements setViewModel, and getViewModel returns whatever that stored, or null before any set.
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
import app.tallelor.ui.controls.CircularImageView;
import app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem;

public abstract class AppBarItemColorSelectorBinding extends ViewDataBinding {
  /**
   * The layout's CircularImageView; it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final CircularImageView themeColor;

  @Bindable
  protected ColorSelectorAppBarItem mViewModel;

  protected AppBarItemColorSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularImageView themeColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.themeColor = themeColor;
  }

  /**
   * Null is accepted, which leaves the binding with no item.
   */
  public abstract void setViewModel(@Nullable ColorSelectorAppBarItem viewModel);

  @Nullable
  public ColorSelectorAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root; with false, root is used only for
    // layout parameters.
    return ViewDataBinding.<AppBarItemColorSelectorBinding>inflateInternal(inflater, R.layout.app_bar_item_color_selector, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppBarItemColorSelectorBinding>inflateInternal(inflater, R.layout.app_bar_item_color_selector, null, false, component);
  }

  @NonNull
  public static AppBarItemColorSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemColorSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from app_bar_item_color_selector, because the library
    // resolves the binding class from that layout id.
    return (AppBarItemColorSelectorBinding)bind(component, view, R.layout.app_bar_item_color_selector);
  }
}
