/*
 * Abstract binding for the app_bar_item_button_overflow layout. It exposes that layout's Button as
 * the public details field and keeps a ButtonAppBarItem view model. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the
 * library's bind for an already inflated view. The short forms only add DataBindingUtil's default
 * component. The concrete subclass passes the button into the constructor and implements
 * setViewModel, so getViewModel returns the last item set, or null before any.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem;

public abstract class AppBarItemButtonOverflowBinding extends ViewDataBinding {
  /**
   * The single Button from the layout; the subclass supplies it when it is built, and it never
   * changes afterwards.
   */
  @NonNull
  public final Button details;

  @Bindable
  protected ButtonAppBarItem mViewModel;

  protected AppBarItemButtonOverflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button details) {
    super(_bindingComponent, _root, _localFieldCount);
    this.details = details;
  }

  public abstract void setViewModel(@Nullable ButtonAppBarItem viewModel);

  @Nullable
  public ButtonAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemButtonOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppBarItemButtonOverflowBinding>inflateInternal(inflater, R.layout.app_bar_item_button_overflow, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemButtonOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppBarItemButtonOverflowBinding>inflateInternal(inflater, R.layout.app_bar_item_button_overflow, null, false, component);
  }

  @NonNull
  public static AppBarItemButtonOverflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarItemButtonOverflowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from app_bar_item_button_overflow, because the library
    // resolves the binding class from that layout id.
    return (AppBarItemButtonOverflowBinding)bind(component, view, R.layout.app_bar_item_button_overflow);
  }
}
