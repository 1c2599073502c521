/*
 * Binds a BillingBuySubscriptionViewModel to a layout of three buttons: yearly subscribe, monthly
 * subscribe and manage subscriptions. A new view model, or a change notification from it, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits and
 * rebinds only the affected button labels and click actions. Each click action is a reusable
 * Function0 wrapper that keeps the current view model and calls one of its methods.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBillingPurchaseSubscriptionBindingDeImpl extends LayoutBillingPurchaseSubscriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so all four views are located by their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Created on the first bind and re-pointed at each new view model. The next two fields follow
     * the same pattern for manage and monthly.
     */
    private Function0Impl mViewModelSubscribeYearlyKotlinJvmFunctionsFunction0;
    private Function0Impl1 mViewModelManageSubscriptionsKotlinJvmFunctionsFunction0;
    private Function0Impl2 mViewModelSubscribeMonthlyKotlinJvmFunctionsFunction0;

    // Dirty Flags
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.subscribeYearlyButtonLabel
        flag 2 (0x4L): viewModel.subscribeMonthlyButtonLabel
        flag 3 (0x8L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 (the "null" entry) is part of every mask in executeBindings (0x9, 0xd,
                // 0xb), so this single bit forces a full pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 293 is accepted. A value of another type fails the cast, and other ids
        // return false.
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel ViewModel) {
        // Observes the view model as local field 0, the single field declared to the base class,
        // so its change notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new view model rebinds all labels and actions.
            mDirtyFlags |= 0x1L;
        }
        // Reports to observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel ViewModel, int fieldId) {
        // Field id 0 sets the same bit as a new view model, so everything is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Per the flag mapping, id 265 marks the yearly label (0x2) and id 264 marks the monthly
        // label (0x4). Unknown ids return false and trigger nothing.
        if (fieldId == 265) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so a change during the pass sets new bits
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function0Impl androidViewViewOnClickListenerViewModelSubscribeYearlyAndroidViewViewOnClickListener = null;
        java.lang.String viewModelSubscribeMonthlyButtonLabel = null;
        java.lang.String viewModelSubscribeYearlyButtonLabel = null;
        Function0Impl1 androidViewViewOnClickListenerViewModelManageSubscriptionsAndroidViewViewOnClickListener = null;
        Function0Impl2 androidViewViewOnClickListenerViewModelSubscribeMonthlyAndroidViewViewOnClickListener = null;
        app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel viewModel = mViewModel;

        // 0x9 is viewModel | the invalidate-all bit. The actions are rebuilt only for a new view
        // model or a full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {



                if (viewModel != null) {
                    // read viewModel::subscribeYearly
                    androidViewViewOnClickListenerViewModelSubscribeYearlyAndroidViewViewOnClickListener = (mViewModelSubscribeYearlyKotlinJvmFunctionsFunction0 == null) ? (mViewModelSubscribeYearlyKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelSubscribeYearlyKotlinJvmFunctionsFunction0;
                    // The view model is non-null here, so setValue returns the wrapper. With a
                    // null view model, the locals stay null and each button gets a null action.
                    androidViewViewOnClickListenerViewModelSubscribeYearlyAndroidViewViewOnClickListener = androidViewViewOnClickListenerViewModelSubscribeYearlyAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::manageSubscriptions
                    androidViewViewOnClickListenerViewModelManageSubscriptionsAndroidViewViewOnClickListener = (mViewModelManageSubscriptionsKotlinJvmFunctionsFunction0 == null) ? (mViewModelManageSubscriptionsKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelManageSubscriptionsKotlinJvmFunctionsFunction0;
                    androidViewViewOnClickListenerViewModelManageSubscriptionsAndroidViewViewOnClickListener = androidViewViewOnClickListenerViewModelManageSubscriptionsAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::subscribeMonthly
                    androidViewViewOnClickListenerViewModelSubscribeMonthlyAndroidViewViewOnClickListener = (mViewModelSubscribeMonthlyKotlinJvmFunctionsFunction0 == null) ? (mViewModelSubscribeMonthlyKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mViewModelSubscribeMonthlyKotlinJvmFunctionsFunction0;
                    androidViewViewOnClickListenerViewModelSubscribeMonthlyAndroidViewViewOnClickListener = androidViewViewOnClickListenerViewModelSubscribeMonthlyAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        // 0xd is viewModel | subscribeMonthlyButtonLabel | the invalidate-all bit. For example, a
        // change to field 264 alone sets 0x4 and runs only this read and its write.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.subscribeMonthlyButtonLabel
                    viewModelSubscribeMonthlyButtonLabel = viewModel.getSubscribeMonthlyButtonLabel();
                }
        }
        // 0xb is viewModel | subscribeYearlyButtonLabel | the invalidate-all bit.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.subscribeYearlyButtonLabel
                    viewModelSubscribeYearlyButtonLabel = viewModel.getSubscribeYearlyButtonLabel();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Button 1 subscribes yearly, button 2 monthly, and button 3 opens subscription
            // management.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, androidViewViewOnClickListenerViewModelSubscribeYearlyAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, androidViewViewOnClickListenerViewModelSubscribeMonthlyAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, androidViewViewOnClickListenerViewModelManageSubscriptionsAndroidViewViewOnClickListener);
        }
        // Each label write uses the same mask as its read, so a label is set only when its value
        // was just read. With a null view model, the label is set to null.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSubscribeYearlyButtonLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubscribeMonthlyButtonLabel);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        public Function0Impl setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
        	this.value = value;
        	// Returns null for a null view model, so the click adapter receives no action.
        	return (value == null) ? null : this;
        }
        /**
         * Calls subscribeYearly and returns null as the Unit result. The other two wrappers do the
         * same for manage and monthly.
         */
        @Override
        public kotlin.Unit invoke() {   this.value.subscribeYearly(); return null; }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        public Function0Impl1 setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
        	this.value = value;
        	return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {   this.value.manageSubscriptions(); return null; }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        public Function0Impl2 setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
        	this.value = value;
        	return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {   this.value.subscribeMonthly(); return null; }
    }
    public LayoutBillingPurchaseSubscriptionBindingDeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, for the root and the three buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBillingPurchaseSubscriptionBindingDeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Clears the lookup tags on each view and tags the root. invalidateAll then makes the
        // first pass bind everything.
        setRootTag(root);
        invalidateAll();
    }
}
