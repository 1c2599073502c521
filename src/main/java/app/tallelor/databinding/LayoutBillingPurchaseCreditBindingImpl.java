/*
 * Implements the credit purchase binding for a layout whose only tracked view is the root
 * ConstraintLayout. setViewModel stores the model reference only: it does not register it for
 * observation, set a dirty bit or request a rebind. executeBindings has no values to push and just
 * clears the dirty mask. That makes hasPendingBindings false until invalidateAll or an _all
 * notification sets a bit again.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBillingPurchaseCreditBindingImpl extends LayoutBillingPurchaseCreditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-mapped views, so mapBindings only has the root
        // to find.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Stale state flags for reusing
    private long mDirtyFlags = -1L;

    public LayoutBillingPurchaseCreditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is enough, because slot 0 holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutBillingPurchaseCreditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask and asks for a rebind; the rebind only clears the mask again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is used only here. Any nonzero value keeps hasPendingBindings true until the
                // next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The viewModel id is the only variable accepted; any other id returns false.
        boolean variableSet = true;
        // viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingBuyCreditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingBuyCreditViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is handled, and a change reaches it only if the model has been
                // registered in that slot.
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingBuyCreditViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingBuyCreditViewModel ViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound to the model, a pass reduces to clearing the mask under the lock.
            mDirtyFlags = 0;
        }
    }
}
