/*
 * Holds the typed initializing overlay view of the R.layout.layout_billing_initializing layout and
 * keeps the bound BillingInitializingViewModel in mViewModel. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.layout_billing_initializing, so callers
 * get back a subclass such as LayoutBillingInitializingBindingImpl. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The model is set only through the abstract
 * setViewModel, which the subclass implements to schedule a rebind, and getViewModel just returns
 * the stored field.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.billing.viewModel.BillingInitializingViewModel;

public abstract class LayoutBillingInitializingBinding extends ViewDataBinding {
  @NonNull
  public final TextView initializingOverlay;

  @Bindable
  protected BillingInitializingViewModel mViewModel;

  /**
   * The subclass finds the overlay view before calling this; _localFieldCount tells the base class
   * how many observable objects it will watch.
   */
  protected LayoutBillingInitializingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView initializingOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.initializingOverlay = initializingOverlay;
  }

  public abstract void setViewModel(@Nullable BillingInitializingViewModel viewModel);

  @Nullable
  public BillingInitializingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBillingInitializingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingInitializingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return (LayoutBillingInitializingBinding)ViewDataBinding.<LayoutBillingInitializingBinding>inflateInternal(inflater, R.layout.layout_billing_initializing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingInitializingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingInitializingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return (LayoutBillingInitializingBinding)ViewDataBinding.<LayoutBillingInitializingBinding>inflateInternal(inflater, R.layout.layout_billing_initializing, null, false, component);
  }

  @NonNull
  public static LayoutBillingInitializingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBillingInitializingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for a view tree that is already
    // inflated.
    return (LayoutBillingInitializingBinding)bind(component, view, R.layout.layout_billing_initializing);
  }
}
