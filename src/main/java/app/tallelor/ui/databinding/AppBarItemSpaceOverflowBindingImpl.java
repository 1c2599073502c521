/*
 * Mirrors a SpaceAppBarItem view model onto a HorizontalDivider: the item's tag becomes the
 * divider's tag, and any visual state other than Hidden keeps it visible. setViewModel and
 * observed changes only OR bits into mDirtyFlags and request a rebind. executeBindings then
 * consumes the bits and touches only the affected properties. The bits are 0x1 for a new view
 * model or a change to all properties, 0x2 for the tag, 0x4 for the visual state and 0x8 for a
 * full invalidation.
 */
package app.tallelor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.controls.HorizontalDivider;

public class AppBarItemSpaceOverflowBindingImpl extends AppBarItemSpaceOverflowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root view of the layout, taken from index 0 of the mapped bindings; it is the only view
     * this binding updates.
     */
    private final HorizontalDivider mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AppBarItemSpaceOverflowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AppBarItemSpaceOverflowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        mboundView0 = (HorizontalDivider) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // The flags start at 0x8, so the first pass sets both tag and visibility even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem ViewModel) {
        // Rebinds the observer to the new view model under local field 0; passing null only drops
        // the old subscription.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem ViewModel, int fieldId) {
        // BR._all announces a change to every property, so it is folded into bit 0x1, which both
        // masks include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so bits set by a change during the
            // update wait for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTag = null;
        app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState viewModelVisualState = null;
        app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem viewModel = mViewModel;
        boolean getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a new view model, a visual-state change or a full invalidation. Example:
            // if only the tag changes, the flags are 0x2, 0xd misses, and visibility is left
            // alone.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                    // read viewModel.visualState != Hidden
                    getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden = (viewModelVisualState) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Hidden);
            }
            if ((dirtyFlags & 0xbL) != 0) {


                    // A null view model leaves the tag null, which clears the divider's tag.
                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.getTag();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The flag is false only for the Hidden state; a null view model counts as visible.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden);
        }
    }
}
