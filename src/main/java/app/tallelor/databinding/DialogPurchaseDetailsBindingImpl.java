/*
 * Binds a purchase-details dialog layout to a BillingPurchaseDetailsViewModel. The constructor
 * maps eleven views from the inflated root, and setViewModel registers the model and marks it
 * dirty. executeBindings then copies the model's strings into nine text views and hands its
 * config's close action to the close button. A change is recorded as a bit in mDirtyFlags and
 * applied on the next rebind: bit 0x1 stands for the model and bit 0x2 for a full invalidation.
 * Every update here tests both bits together, so either one refreshes all views.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogPurchaseDetailsBindingImpl extends DialogPurchaseDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView signatureText;
    @NonNull
    private final android.widget.TextView productIdText;
    @NonNull
    private final android.widget.TextView packageNameText;
    @NonNull
    private final android.widget.TextView purchaseStateText;
    @NonNull
    private final android.widget.TextView acknowledgedText;
    @NonNull
    private final android.widget.TextView autoRenewingText;
    @NonNull
    private final android.widget.TextView purchaseDateText;
    @NonNull
    private final android.widget.TextView orderIdText;
    @NonNull
    private final android.widget.TextView purchaseTokenText;

    public DialogPurchaseDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 11 views; index 0 is the root layout, 1
        // the close button and 2 to 10 the text views, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPurchaseDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one setViewModel registers the
        // view model in.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            );
        // Each mapped view has its tag cleared once its reference is stored; the same is done for
        // every view below.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signatureText = (android.widget.TextView) bindings[10];
        this.signatureText.setTag(null);
        this.productIdText = (android.widget.TextView) bindings[2];
        this.productIdText.setTag(null);
        this.packageNameText = (android.widget.TextView) bindings[3];
        this.packageNameText.setTag(null);
        this.purchaseStateText = (android.widget.TextView) bindings[4];
        this.purchaseStateText.setTag(null);
        this.acknowledgedText = (android.widget.TextView) bindings[5];
        this.acknowledgedText.setTag(null);
        this.autoRenewingText = (android.widget.TextView) bindings[6];
        this.autoRenewingText.setTag(null);
        this.purchaseDateText = (android.widget.TextView) bindings[7];
        this.purchaseDateText.setTag(null);
        this.orderIdText = (android.widget.TextView) bindings[8];
        this.orderIdText.setTag(null);
        this.purchaseTokenText = (android.widget.TextView) bindings[9];
        this.purchaseTokenText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first binding, so the
        // views are filled even if no view model is ever set, in which case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a pending 0x1 bit is dropped, because 0x2 alone already
                // satisfies the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings still has work; the lock matches the one held
            // by every writer of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 293 is accepted; any other id leaves the binding untouched and returns
        // false, so the caller learns the variable does not belong to this layout.
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel ViewModel) {
        // Moves observation in slot 0 to the new model, so changes reported by the old one no
        // longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 293 changed, then schedules a rebind
        // rather than binding at once.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so every other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel ViewModel, int fieldId) {
        // Only field id 0 from the model sets the dirty bit. A change reported under any other id
        // returns false and leaves the dialog as it is, because this layout tracks no individual
        // property of the model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPurchaseState = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> vmConfigCloseDialog = null;
        java.lang.String vmPurchaseDate = null;
        java.lang.String vmPurchaseToken = null;
        java.lang.String vmOrderId = null;
        java.lang.String vmIsAcknowledged = null;
        java.lang.String vmPurchaseSignature = null;
        java.lang.String vmPackageName = null;
        app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel vm = mViewModel;
        java.lang.String vmPurchaseProductId = null;
        java.lang.String vmIsAutoRenewing = null;
        app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel.Config vmConfig = null;

        // 0x3 covers both the model bit and the invalidate bit; for example, after setViewModel
        // the flags are 0x1, 0x1 & 0x3 is nonzero, and all values are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every local stays null, so the views below are given null text
                // and the close button a null action.
                if (vm != null) {
                    // read vm.isAutoRenewing
                    vmIsAutoRenewing = vm.isAutoRenewing();
                    // read vm.packageName
                    vmPackageName = vm.getPackageName();
                    // read vm.purchaseDate
                    vmPurchaseDate = vm.getPurchaseDate();
                    // read vm.config
                    vmConfig = vm.getConfig();
                    // read vm.orderId
                    vmOrderId = vm.getOrderId();
                    // read vm.productId
                    vmPurchaseProductId = vm.getProductId();
                    // read vm.purchaseToken
                    vmPurchaseToken = vm.getPurchaseToken();
                    // read vm.signature
                    vmPurchaseSignature = vm.getSignature();
                    // read vm.isAcknowledged
                    vmIsAcknowledged = vm.isAcknowledged();
                    // read vm.purchaseState
                    vmPurchaseState = vm.getPurchaseState();
                }

                // The close action comes from the model's config, which is checked separately
                // because it may be null even when the model is not.
                if (vmConfig != null) {
                    // read vm.config.closeDialog
                    vmConfigCloseDialog = vmConfig.getCloseDialog();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The close action goes through an app-level click adapter, while the nine text views
            // all use the library setText adapter.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.closeButton, vmConfigCloseDialog);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, vmPurchaseSignature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productIdText, vmPurchaseProductId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packageNameText, vmPackageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseStateText, vmPurchaseState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acknowledgedText, vmIsAcknowledged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoRenewingText, vmIsAutoRenewing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseDateText, vmPurchaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderIdText, vmOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseTokenText, vmPurchaseToken);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
