/*
 * Base binding for the purchase-credits dialog layout. It exposes the layout's id-bearing views as
 * final fields and holds the bindable ATDPurchaseViewModel, and a concrete subclass implements
 * setViewModel. Static inflate and bind factories create or attach a binding for
 * R.layout.dialog_demix_purchase_credits, using the default binding component unless one is given.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.atd.viewModel.ATDPurchaseViewModel;

public abstract class DialogDemixPurchaseCreditsBinding extends ViewDataBinding {
  @NonNull
  public final Button accountsLoginGoogleButton;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final TextView creditsCountPostfix;

  @NonNull
  public final TextView creditsCountPrefix;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout purchaseOptions;

  /**
   * Set by the subclass in setViewModel and returned as-is by getViewModel, which is null until a
   * model is set.
   */
  @Bindable
  protected ATDPurchaseViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The views come
   * already located by the caller.
   */
  protected DialogDemixPurchaseCreditsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accountsLoginGoogleButton, TextView creditsCount, TextView creditsCountPostfix,
      TextView creditsCountPrefix, LinearLayout loadingView, LinearLayout purchaseOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsLoginGoogleButton = accountsLoginGoogleButton;
    this.creditsCount = creditsCount;
    this.creditsCountPostfix = creditsCountPostfix;
    this.creditsCountPrefix = creditsCountPrefix;
    this.loadingView = loadingView;
    this.purchaseOptions = purchaseOptions;
  }

  public abstract void setViewModel(@Nullable ATDPurchaseViewModel viewModel);

  @Nullable
  public ATDPurchaseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component. attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static DialogDemixPurchaseCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDemixPurchaseCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and builds the matching binding for it.
    return ViewDataBinding.<DialogDemixPurchaseCreditsBinding>inflateInternal(inflater, R.layout.dialog_demix_purchase_credits, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDemixPurchaseCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDemixPurchaseCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is never attached.
    return ViewDataBinding.<DialogDemixPurchaseCreditsBinding>inflateInternal(inflater, R.layout.dialog_demix_purchase_credits, null, false, component);
  }

  /**
   * Builds a binding for a view already inflated from this layout, using the default component.
   */
  public static DialogDemixPurchaseCreditsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDemixPurchaseCreditsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding created for this layout id and the given view.
    return (DialogDemixPurchaseCreditsBinding)bind(component, view, R.layout.dialog_demix_purchase_credits);
  }
}
