/*
 * Declares the typed binding for layout_billing_purchase_credit. It holds a
 * BillingBuyCreditViewModel but exposes no named child views. The inflate and bind overloads
 * without a component forward DataBindingUtil's default component to the overloads that take one.
 * Those overloads pass the layout id to ViewDataBinding's inflateInternal or bind. Subclasses
 * supply setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.billing.viewModel.BillingBuyCreditViewModel;

public abstract class LayoutBillingPurchaseCreditBinding extends ViewDataBinding {
  /**
   * Returned by getViewModel and written only by a subclass's setViewModel.
   */
  @Bindable
  protected BillingBuyCreditViewModel mViewModel;

  /**
   * Only the local field count is passed up, because this layout contributes no view references.
   */
  protected LayoutBillingPurchaseCreditBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BillingBuyCreditViewModel viewModel);

  @Nullable
  public BillingBuyCreditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBillingPurchaseCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBillingPurchaseCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingPurchaseCreditBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_purchase_credit, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingPurchaseCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into the
    // view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBillingPurchaseCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingPurchaseCreditBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_purchase_credit, null, false, component);
  }

  public static LayoutBillingPurchaseCreditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBillingPurchaseCreditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already inflated view under this layout id and casts it to this
    // type.
    return (LayoutBillingPurchaseCreditBinding)bind(component, view, app.tallelor.R.layout.layout_billing_purchase_credit);
  }
}
