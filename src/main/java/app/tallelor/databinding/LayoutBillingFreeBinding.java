/*
 * Holds the typed views of the R.layout.layout_billing_free layout, the monthly and yearly
 * buttons, and keeps the bound BillingFreeViewModel in mViewModel. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.layout_billing_free, so callers
 * get back a subclass such as LayoutBillingFreeBindingImpl. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The model is set only through the abstract setViewModel,
 * which the subclass implements to schedule a rebind; getViewModel only reads the field.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.billing.viewModel.BillingFreeViewModel;

public abstract class LayoutBillingFreeBinding extends ViewDataBinding {
  @NonNull
  public final Button monthlyButton;

  @NonNull
  public final Button yearlyButton;

  @Bindable
  protected BillingFreeViewModel mViewModel;

  /**
   * The subclass finds both buttons before calling this; _localFieldCount tells the base class how
   * many observable objects it will watch.
   */
  protected LayoutBillingFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button monthlyButton, Button yearlyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthlyButton = monthlyButton;
    this.yearlyButton = yearlyButton;
  }

  public abstract void setViewModel(@Nullable BillingFreeViewModel viewModel);

  @Nullable
  public BillingFreeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBillingFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutBillingFreeBinding)ViewDataBinding.<LayoutBillingFreeBinding>inflateInternal(inflater, R.layout.layout_billing_free, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return (LayoutBillingFreeBinding)ViewDataBinding.<LayoutBillingFreeBinding>inflateInternal(inflater, R.layout.layout_billing_free, null, false, component);
  }

  @NonNull
  public static LayoutBillingFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for a view tree that is already
    // inflated.
    return (LayoutBillingFreeBinding)bind(component, view, R.layout.layout_billing_free);
  }
}
