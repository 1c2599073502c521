/*
 * Binds the help fragment's views to a DeprecatedHelpViewModel: the back button gets a click
 * listener built from the model's back action, and the whole model is forwarded to an included
 * layout_help binding. setViewModel and property notices set bits in mDirtyFlags and request a
 * rebind. executeBindings takes those bits, reads the back action, pushes values to the button and
 * the included binding, then runs that binding's own pass.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentHelpBindingImpl extends FragmentHelpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits on the root view at slot 0, and its binding lands in slot 2 of the
        // 3-slot array; with sViewsWithIds null, no id-only views are tracked.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help"},
            new int[] {2},
            new int[] {app.tallelor.R.layout.layout_help});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView01;

    public FragmentHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, holds the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (app.tallelor.databinding.LayoutHelpBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks used by executeBindings, so it refreshes both the
                // back action and the included binding's model.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other variable id returns false and changes nothing.
            if (293 == variableId) {
                setViewModel((app.tallelor.viewmodels.DeprecatedHelpViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModel) {
        // Observes the new model on slot 0 so its property changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner to the existing bindings that aren't under a Root Field Variable.
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.DeprecatedHelpViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole model dirty, which re-runs both outputs; field id 17 marks
        // only the back action.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes made during this pass set fresh
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModel = mViewModel;
        kotlin.jvm.functions.Function0 viewModelBackAction = null;

        // Example: when only the back action changes, dirty is 0x2; 0x2 & 0x7 is non-zero, so the
        // click listener is rebuilt, while 0x2 & 0x5 is zero, so the included binding keeps its
        // model.
        if ((dirtyFlags & 0x7L) != 0) {


                if (ViewModel != null) {
                    // read viewModel.backAction
                    viewModelBackAction = ViewModel.getBackAction();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null view model, the action stays null and is passed on as null.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.backButton, viewModelBackAction);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView01.setViewModel(ViewModel);
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.backAction
        flag 2 (0x4L): null
    flag mapping end*/
}
