/*
 * Pushes BillingProViewModel values into the Pro billing views, tracking which properties changed
 * in a bit mask so only those views are updated. setViewModel and onChangeViewModel set bits under
 * the object lock, and invalidateAll sets its own bit. executeBindings takes a snapshot of the
 * mask, clears it, reads the needed getters and then updates the description text, both buttons'
 * visibility and their click actions. Click actions are reusable Function0 holders that call back
 * into the current model. The model is observed through local field slot 0, so its property
 * notifications arrive in onFieldChange.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBillingProBindingImpl extends LayoutBillingProBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the purchases list's id to slot 4 of the bindings array built by mapBindings; the
     * constructor reads the other slots by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.purchases, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView3;
    // variables
    @Nullable
    private Function0Impl mViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0;
    /**
     * Each action holder is created once on first need and then reused across rebinds; only the
     * model it targets changes.
     */
    @Nullable
    private Function0Impl1 mViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0;

    // Stale state flags for reusing
    private long mDirtyFlags = -1L;

    public LayoutBillingProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 5 views from the hierarchy, which the private constructor then
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutBillingProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, which setViewModel uses to observe the model. bindings[2]
        // becomes the manage button and bindings[4] the purchases list.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (app.tallelor.component.billing.PurchasesList) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.monthlyManageButton.setTag(null);
        setRootTag(root);
        // Marks everything stale so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No property uses 0x10. Every view mask in executeBindings (0x11, 0x13, 0x15,
                // 0x19) contains it, so all views refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the mask. It also starts out true, because
            // the field begins at -1 before invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the viewModel variable, so callers can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingProViewModel ViewModel) {
        // Observes the new model in slot 0 in place of whatever that slot held before, so its
        // property notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the model reference changed. Every mask in executeBindings includes
            // it, so all views are reread from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingProViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingProViewModel ViewModel, int fieldId) {
        // _all means any property may have changed, so it sets the model-changed bit 0x1 rather
        // than each property bit.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // proDescription
        else if (fieldId == 177) {
            // Example: a proDescription notification sets 0x2. Of the view masks, only 0x13
            // matches, so only the description text is reread and set.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // showSubscriptionManagement
        else if (fieldId == 236) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // debugIsOneTimePurchase
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unrecognised property ids are reported as not handled and leave the mask unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProDescription = null;
        // Read once into a local, so that every getter in this pass uses the same model instance.
        app.tallelor.billing.viewModel.BillingProViewModel viewModel = mViewModel;
        boolean viewModelShowSubscriptionManagement = false;
        boolean viewModelDebugIsOneTimePurchase = false;
        kotlin.jvm.functions.Function0 viewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0 viewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0 = null;

        // 0x1f is the union of all five bits. If the model is null, the defaults above stay in
        // place: null text, false visibility flags and null actions.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The actions depend only on which model is bound, so they are reread only on a model
            // change or a full invalidation.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::consumeDebugOneTimePurchase
                        viewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0 = getViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0(viewModel);
                        // read viewModel::launchSubscriptionManagement
                        viewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0 = getViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0(viewModel);
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSubscriptionManagement
                        viewModelShowSubscriptionManagement = viewModel.getShowSubscriptionManagement();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.proDescription
                        viewModelProDescription = viewModel.getProDescription();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.debugIsOneTimePurchase
                        viewModelDebugIsOneTimePurchase = viewModel.getDebugIsOneTimePurchase();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelProDescription);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView3, viewModelDebugIsOneTimePurchase);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Both click actions share mask 0x11, so they are reset together. Each is a holder
            // aimed at the current model, or null when no model is bound.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.monthlyManageButton, viewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.monthlyManageButton, viewModelShowSubscriptionManagement);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingProViewModel value;
        public Function0Impl setValue(app.tallelor.billing.viewModel.BillingProViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass a null action rather than a
            // holder whose invoke would dereference null.
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Returns null in the place of kotlin.Unit.
            this.value.consumeDebugOneTimePurchase(); return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingProViewModel value;
        public Function0Impl1 setValue(app.tallelor.billing.viewModel.BillingProViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.launchSubscriptionManagement(); return null;
        }
    }

    // Function implementations for optional callbacks
    @Nullable
    private Function0Impl getViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0(app.tallelor.billing.viewModel.BillingProViewModel value) {
        // Creates the holder on first use and retargets it afterwards, so a rebind allocates no
        // new listener object.
        mViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0 = mViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0 == null ? new Function0Impl() : mViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0;
        return mViewModelConsumeDebugOneTimePurchaseKotlinJvmFunctionsFunction0.setValue(value);
    }

    @Nullable
    private Function0Impl1 getViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0(app.tallelor.billing.viewModel.BillingProViewModel value) {
        mViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0 = mViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0 == null ? new Function0Impl1() : mViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0;
        return mViewModelLaunchSubscriptionManagementKotlinJvmFunctionsFunction0.setValue(value);
    }

}
