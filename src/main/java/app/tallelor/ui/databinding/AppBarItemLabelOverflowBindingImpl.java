/*
 * Binds a LabelAppBarItem view model to a single root TextView. Ellipsize, tag, text, text size
 * and visibility follow the view model, but text color does not, because the highlighted property
 * is never read. Notifications and setViewModel set bits in mDirtyFlags, and executeBindings
 * clears them and re-applies only the affected properties. Bit 0x40 is the full-refresh bit from
 * invalidateAll, and bit 0x1 marks a new view model; every mask contains both.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;

public class AppBarItemLabelOverflowBindingImpl extends AppBarItemLabelOverflowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public AppBarItemLabelOverflowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a one-slot array that holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AppBarItemLabelOverflowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The tag is reset after mapping; executeBindings later writes the view model's tag into
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x40 alone already selects every property.
                mDirtyFlags = 0x40L;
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
            setViewModel((app.tallelor.ui.viewmodels.appBar.LabelAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.LabelAppBarItem ViewModel) {
        // Registering as local field 0 routes notifications to onFieldChange case 0.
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
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.LabelAppBarItem) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids map to bits 0x2 to 0x20. BR.highlighted is not listed, so a highlight change
     * returns false and triggers no rebind.
     */
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.LabelAppBarItem ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ellipsize) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.textSizeDimension) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so changes that arrive during the
        // pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: size 0f, no text, tag or ellipsize, and a
        // null visual state, which counts as not Hidden.
        float viewModelTextSizeDimension = 0f;
        java.lang.String viewModelText = null;
        app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState viewModelVisualState = null;
        boolean viewModelVisualStateHiddenViewModelVisualState = false;
        java.lang.String viewModelTag = null;
        android.text.TextUtils.TruncateAt viewModelEllipsize = null;

        app.tallelor.ui.viewmodels.appBar.LabelAppBarItem viewModel = mViewModel;

        // Example: a BR.ellipsize notification sets 0x2. Only mask 0x43 contains it, so only
        // getEllipsize and setEllipsize run.
        if ((dirtyFlags & 0x7fL) != 0) {


            if (((dirtyFlags & 0x51L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.textSizeDimension
                        viewModelTextSizeDimension = viewModel.getTextSizeDimension();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                    // read ViewModel.visualState != VisualState.Hidden
                    viewModelVisualStateHiddenViewModelVisualState = (viewModelVisualState) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Hidden);
            }
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.getTag();
                    }
            }
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.ellipsize
                        viewModelEllipsize = viewModel.getEllipsize();
                    }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            app.tallelor.ui.viewmodels.appBar.LabelAppBarItemKt.setEllipsize(this.mboundView0, viewModelEllipsize);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The size goes through TextViewBindingAdapter.setTextSize, which applies it in
            // pixels.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView0, viewModelTextSizeDimension);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The visibility adapter receives true unless the visual state is Hidden.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelVisualStateHiddenViewModelVisualState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.ellipsize
        flag 2 (0x4L): viewModel.tag
        flag 3 (0x8L): viewModel.text
        flag 4 (0x10L): viewModel.textSizeDimension
        flag 5 (0x20L): viewModel.visualState
        flag 6 (0x40L): null
    flag mapping end*/
}
