/*
 * Keeps dialog_billing's views in step with a BillingViewModel. setViewModel registers the model
 * in observation slot 0 and sets 0x1. A callback from the model sets 0x1 when every property may
 * have changed, or 0x2 when only showNoNetwork changed. executeBindings takes and clears the bits,
 * rereads only the values those bits need, and pushes the app bar model through
 * AppBarKt.bindViewModel and the notice's visibility through booleanToVisible.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

/**
 * Binds the app bar to viewModel.appBar and shows the no-network notice (binding_2) while
 * viewModel.showNoNetwork is true. Dirty bits: 0x1 view model replaced, 0x2 showNoNetwork, 0x4
 * invalidate all.
 */
public class DialogBillingBindingImpl extends DialogBillingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The fragment container has an id and no expression, so it takes slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogBillingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 the app bar, 2 the notice TextView and 3 the
        // content frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogBillingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the view model in slot 0.
        super(bindingComponent, root, 1
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Clears the tags mapBindings used to find the expression views; the content frame, found
        // by id, is left alone.
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Only 0x4 is set, and every mask below includes it, so the first pass binds both views: a
        // null app bar model and false for the notice while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingViewModel ViewModel) {
        // Slot 0 follows the new model, and the old model's callbacks stop.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingViewModel ViewModel, int fieldId) {
        // _all means any property may have changed, so it is treated like a replaced model (0x1),
        // which rereads both values.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == app.tallelor.BR.showNoNetwork) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property changes need no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.billing.viewModel.BillingViewModel viewModel = mViewModel;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        // Defaults used when viewModel is null: no app bar model, and the notice flag false.
        boolean viewModelShowNoNetwork = false;

        // 0x5 means a replaced model or invalidateAll; the app bar value changes only with the
        // model.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.appBar
                    viewModelAppBar = viewModel.getAppBar();
                }
        }
        // 0x7 adds 0x2. Example: a change of showNoNetwork alone gives 0x2, so the app bar is
        // skipped and only the flag is reread.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showNoNetwork
                    viewModelShowNoNetwork = viewModel.getShowNoNetwork();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBar);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelShowNoNetwork);
        }
    }
    /**
     * The constructor's invalidateAll overwrites this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.showNoNetwork
        flag 2 (0x4L): null
    flag mapping end*/
}
