/*
 * Declares the typed binding for the purchase-details dialog layout. It exposes the closeButton
 * image button, keeps a bindable BillingPurchaseDetailsViewModel for a subclass to apply to the
 * views, and provides static inflate and bind factories. The factory overloads without a component
 * pass DataBindingUtil's default component along, and all of them resolve the
 * dialog_purchase_details layout.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel;

public abstract class DialogPurchaseDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @Bindable
  protected BillingPurchaseDetailsViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected DialogPurchaseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }

  /**
   * Left abstract so the concrete subclass decides how a new view model is observed and applied to
   * the views.
   */
  public abstract void setViewModel(@Nullable BillingPurchaseDetailsViewModel viewModel);

  @Nullable
  public BillingPurchaseDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true, the inflated view is added to it.
    return (DialogPurchaseDetailsBinding)ViewDataBinding.<DialogPurchaseDetailsBinding>inflateInternal(inflater, R.layout.dialog_purchase_details, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return (DialogPurchaseDetailsBinding)ViewDataBinding.<DialogPurchaseDetailsBinding>inflateInternal(inflater, R.layout.dialog_purchase_details, null, false, component);
  }

  public static DialogPurchaseDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPurchaseDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from dialog_purchase_details, and casts the result to this type.
    return (DialogPurchaseDetailsBinding)bind(component, view, R.layout.dialog_purchase_details);
  }
}
