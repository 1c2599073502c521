/*
 * Binds a LinearLayout holding three buttons to a BillingBuySubscriptionViewModel. The first two
 * buttons show the yearly and monthly labels, and the three buttons call subscribeYearly,
 * subscribeMonthly and manageSubscriptions when clicked. setViewModel and the onChangeViewModel
 * callback set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears
 * those bits under the object's lock, reads only the view-model values whose bits are set, and
 * pushes them into the buttons. Click handling goes through three small listener objects that hold
 * the current view model; they are kept in fields so later rebinds reuse them.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBillingPurchaseSubscriptionBindingImpl extends LayoutBillingPurchaseSubscriptionBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by
     * id, so all four bound views come from mapBindings by binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private Function0Impl mViewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0;
    private Function0Impl1 mViewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01;
    private Function0Impl2 mViewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02;

    /**
     * The 4 is the size of the bindings array, matching the indices 0 to 3 read in the private
     * constructor.
     */
    public LayoutBillingPurchaseSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBillingPurchaseSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the view model, which setViewModel registers as local field
        // 0.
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
        setRootTag(root);
        // Calling invalidateAll here schedules a first full bind, so the buttons get labels and
        // listeners before any property change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is set only here. It belongs to every mask tested in
                // executeBindings (0xd, 0x9 and 0xb all contain 0x8), so a full invalidation
                // reruns every binding.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the flag 3 set by invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 293 returns false so the caller knows this binding does not take that
        // variable; a value of the wrong type for 293 fails in the cast.
        boolean variableSet = true;
        // viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel ViewModel) {
        // updateRegistration(0, ...) replaces the object observed in local field 0, so later
        // property changes on the new view model reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 is part of every mask in executeBindings, so a new view model refreshes both
            // labels and all three listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel ViewModel, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // subscribeYearlyButtonLabel
        else if (fieldId == 265) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // subscribeMonthlyButtonLabel
        else if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // A change to any other property returns false and leaves the views as they are; the click
        // listeners depend on no property.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubscribeMonthlyButtonLabel = null;
        app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0 = null;
        java.lang.String viewModelSubscribeYearlyButtonLabel = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01 = null;
        Function0Impl2 viewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is flags 0, 2 and 3. For example, a change to property id 264 sets 0x4: 0x4
            // & 0xd is nonzero, so the monthly label is read again, while 0x4 & 0xb and 0x4 & 0x9
            // are zero, so the yearly label and the listeners are left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                // With no view model the label stays null and null is what reaches setText.
                if (viewModel != null) {
                    // viewModel.subscribeMonthlyButtonLabel
                    viewModelSubscribeMonthlyButtonLabel = viewModel.getSubscribeMonthlyButtonLabel();
                }
            }
            // Mask 0x9 is flags 0 and 3: the listeners depend only on which view model is bound.
            // With a null view model the three locals stay null, and those nulls are passed to
            // actionToClickListener.
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // viewModel.subscribeYearly()
                    if (this.mViewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0 == null) { this.mViewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0 = new Function0Impl(); }
                    // setValue returns the reused listener, or null when the view model is null.
                    viewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0 = this.mViewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0.setValue(viewModel);
                    // viewModel.manageSubscriptions()
                    if (this.mViewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01 == null) { this.mViewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01 = new Function0Impl1(); }
                    viewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01 = this.mViewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01.setValue(viewModel);
                    // viewModel.subscribeMonthly()
                    if (this.mViewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02 == null) { this.mViewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02 = new Function0Impl2(); }
                    viewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02 = this.mViewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // viewModel.subscribeYearlyButtonLabel
                    viewModelSubscribeYearlyButtonLabel = viewModel.getSubscribeYearlyButtonLabel();
                }
            }
        }
        // Listeners are rebound only for a new view model or a full invalidation, never for a
        // label change.
        if ((dirtyFlags & 0x9L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelSubscribeYearlyAppTallelorAppBindingAdapterActionByteArrayFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelSubscribeMonthlyAppTallelorAppBindingAdapterActionByteArrayFunction02);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelManageSubscriptionsAppTallelorAppBindingAdapterActionByteArrayFunction01);
        }
        // Mask 0xb is flags 0, 1 and 3, so only a yearly-label change, a new view model or a full
        // invalidation resets this text.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSubscribeYearlyButtonLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubscribeMonthlyButtonLabel);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        /**
         * The view model that clicks are sent to; setValue overwrites it on each rebind.
         */
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        public Function0Impl setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
            this.value = value;
            // Returning null for a null view model means the adapter receives no listener, rather
            // than one whose invoke would have nothing to call.
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // The view model is read at click time, so the call goes to whichever view model the
            // last executeBindings passed to setValue.
            this.value.subscribeYearly();
            return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        /**
         * Same pattern as Function0Impl, but the click goes to manageSubscriptions.
         */
        public Function0Impl1 setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.manageSubscriptions();
            return null;
        }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value;
        /**
         * Same pattern as Function0Impl, but the click goes to subscribeMonthly.
         */
        public Function0Impl2 setValue(app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.subscribeMonthly();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.subscribeYearlyButtonLabel
        flag 2 (0x4L): viewModel.subscribeMonthlyButtonLabel
        flag 3 (0x8L): null
    flag mapping end*/
}
