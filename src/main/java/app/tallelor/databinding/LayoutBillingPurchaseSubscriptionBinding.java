/*
 * Declares the base binding for the subscription purchase layout. It holds the bound
 * BillingBuySubscriptionViewModel and leaves the setter to a subclass. The static inflate and bind
 * entry points all resolve to layout_billing_purchase_subscription, and the data binding library
 * supplies the concrete binding instance.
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

import app.tallelor.R;

public abstract class LayoutBillingPurchaseSubscriptionBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel mViewModel;

    protected LayoutBillingPurchaseSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The implementation must store the value in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel viewModel);


    public app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel getViewModel() {
        return mViewModel;
    }



    @NonNull
    public static LayoutBillingPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBillingPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this fixed layout resource; root and attachToRoot control the parent and
        // attachment.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_billing_purchase_subscription, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBillingPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBillingPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_billing_purchase_subscription, null, false, component);
    }
    public static LayoutBillingPurchaseSubscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutBillingPurchaseSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from this layout, and casts the result to this
        // type.
        return (LayoutBillingPurchaseSubscriptionBinding)bind(component, view, R.layout.layout_billing_purchase_subscription);
    }
}
