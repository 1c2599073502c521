/*
 * Declares the typed binding for the layout_billing_pro layout. It exposes the manage-subscription
 * button and the purchases list, and it holds the bound BillingProViewModel. Static factories
 * either inflate that layout or bind an existing view. Each overload without a component passes
 * DataBindingUtil's default component to the overload that takes one, and that overload hands the
 * layout id to ViewDataBinding. Subclasses must implement setViewModel, which is where a new model
 * gets pushed into the views.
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

import app.tallelor.billing.viewModel.BillingProViewModel;
import app.tallelor.component.billing.PurchasesList;

public abstract class LayoutBillingProBinding extends ViewDataBinding {
  @NonNull
  public final Button monthlyManageButton;

  @NonNull
  public final PurchasesList purchases;

  /**
   * Returned by getViewModel and written only by a subclass's setViewModel.
   */
  @Bindable
  protected BillingProViewModel mViewModel;

  /**
   * Receives view references already found in the inflated hierarchy. _localFieldCount sizes the
   * slots the base class uses to observe models.
   */
  protected LayoutBillingProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button monthlyManageButton, PurchasesList purchases) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthlyManageButton = monthlyManageButton;
    this.purchases = purchases;
  }

  public abstract void setViewModel(@Nullable BillingProViewModel viewModel);

  @Nullable
  public BillingProViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBillingProBinding inflate(@NonNull LayoutInflater inflater,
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
  public static LayoutBillingProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingProBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_pro, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must put getRoot() into a view
    // tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBillingProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingProBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_pro, null, false, component);
  }

  public static LayoutBillingProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBillingProBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view under this layout id and casts it to this
    // type.
    return (LayoutBillingProBinding)bind(component, view, app.tallelor.R.layout.layout_billing_pro);
  }
}
