/*
 * Declares the typed binding for layout_billing_purchase_promo. It exposes two debug buttons and
 * the promo-code TextInputLayout as public final fields, which the constructor sets once. It also
 * stores a BillingBuyPromoViewModel for subclasses to bind. The static factories either inflate
 * the layout or bind an existing view. Overloads without a component supply DataBindingUtil's
 * default component, and the others pass the layout id to ViewDataBinding.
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

import app.tallelor.billing.viewModel.BillingBuyPromoViewModel;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LayoutBillingPurchasePromoBinding extends ViewDataBinding {
  @NonNull
  public final Button debug15MinutesButton;

  @NonNull
  public final Button debug5MinutesButton;

  @NonNull
  public final TextInputLayout promoCode;

  /**
   * Returned by getViewModel and written only by a subclass's setViewModel.
   */
  @Bindable
  protected BillingBuyPromoViewModel mViewModel;

  /**
   * Views arrive already found in the inflated hierarchy. The constructor only stores them, so
   * each field refers to the same view for the whole life of the binding.
   */
  protected LayoutBillingPurchasePromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button debug15MinutesButton, Button debug5MinutesButton,
      TextInputLayout promoCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debug15MinutesButton = debug15MinutesButton;
    this.debug5MinutesButton = debug5MinutesButton;
    this.promoCode = promoCode;
  }

  /**
   * Subclasses decide how a new model, or null, reaches the views.
   */
  public abstract void setViewModel(@Nullable BillingBuyPromoViewModel viewModel);

  @Nullable
  public BillingBuyPromoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBillingPurchasePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters, and the caller attaches
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBillingPurchasePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingPurchasePromoBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_purchase_promo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingPurchasePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a parentless, unattached hierarchy, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBillingPurchasePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingPurchasePromoBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_billing_purchase_promo, null, false, component);
  }

  public static LayoutBillingPurchasePromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBillingPurchasePromoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already inflated view under this layout id and casts it to this
    // type.
    return (LayoutBillingPurchasePromoBinding)bind(component, view, app.tallelor.R.layout.layout_billing_purchase_promo);
  }
}
