/*
 * Binds a StatusRackViewModel to a two-view layout: the root LinearLayout's visibility follows the
 * model's userIsSubscribed value, and the ImageButton's click runs the model's openBilling action.
 * setViewModel and the observed model's change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and updates just the views whose
 * bits are set. The methods read and write mDirtyFlags under this object's lock.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutRackStatusBindingImpl extends LayoutRackStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;

    public LayoutRackStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 2-slot array, with index 0 the root and index 1 the button; there
        // are no included layouts or id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutRackStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot is reserved, and slot 0 holds the view model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; bit 0x4 lies inside both masks used in
                // executeBindings, so this bit alone rebinds both views.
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
        // Only variable id 293 is accepted, and any other id returns false; a value of the wrong
        // type fails the cast.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.racks.StatusRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.StatusRackViewModel ViewModel) {
        // Moves the slot 0 change listener from any earlier model to this one; null leaves none
        // registered.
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
                return onChangeViewModel((app.tallelor.viewmodels.racks.racks.StatusRackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.racks.StatusRackViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x1 and rebinds both views. Field id 290 sets only 0x2, which
        // is in the 0x7 mask but not in 0x5, so only visibility refreshes. Other ids return false
        // and cause no rebind.
        if (fieldId == app.tallelor.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 290) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step so that changes arriving mid-pass set new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelUserIsSubscribed = false;
        app.tallelor.viewmodels.racks.racks.StatusRackViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0 viewModelOpenBilling = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model, userIsSubscribed stays false and openBilling stays null, and
                // those defaults are still pushed to the views.
                if (viewModel != null) {
                    // read viewModel.userIsSubscribed
                    viewModelUserIsSubscribed = viewModel.getUserIsSubscribed();
                }


            // Example: dirtyFlags 0x2 gives 0x2 & 0x5 = 0, so openBilling is not read and the
            // click listener stays as it was.
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.openBilling
                    viewModelOpenBilling = viewModel.getOpenBilling();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView0, viewModelUserIsSubscribed);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelOpenBilling);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.userIsSubscribed
        flag 2 (0x4L): null
    flag mapping end*/
}
