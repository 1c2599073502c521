/*
 * Binds a LabelAppBarItem view model to a single TextView that is the layout's root. setViewModel
 * and the view model's change notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and re-applies only the affected TextView
 * properties: ellipsize, tag, text, text color, text size and visibility. Bit 0x80 is the
 * full-refresh bit that invalidateAll sets from the constructor, and bit 0x1 marks a new view
 * model or BR._all; every property mask contains both.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class AppBarItemLabelBindingImpl extends AppBarItemLabelBinding {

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

    /**
     * mapBindings fills a one-slot array that holds the root TextView.
     */
    public AppBarItemLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AppBarItemLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field: the view model, registered as field 0.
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
                // This assigns rather than ORs; since 0x80 is in every mask, dropping pending bits
                // loses nothing.
                mDirtyFlags = 0x80L;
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
        // Only BR.viewModel is accepted; other ids return false.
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
        // Registering as local field 0 routes the view model's notifications to onFieldChange case
        // 0.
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
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.LabelAppBarItem ViewModel, int fieldId) {
        // Each property id sets its own bit from 0x2 to 0x40, and BR._all shares 0x1 with a new
        // view model. Other ids return false, so no rebind follows.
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
        else if (fieldId == BR.highlighted) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.textSizeDimension) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock; changes during the pass set
            // new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: no text, tag or ellipsize, text size 0f,
        // not highlighted, and a null visual state that is not Hidden, so the label stays visible.
        app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState viewModelVisualState = null;
        android.text.TextUtils.TruncateAt viewModelEllipsize = null;
        int viewModelHighlightedTextColorViewModelTextColor = 0;
        boolean viewModelVisualStateHiddenViewModelVisualState = false;
        java.lang.String viewModelTag = null;
        java.lang.String viewModelText = null;
        boolean viewModelHighlighted = false;
        float viewModelTextSizeDimension = 0f;

        app.tallelor.ui.viewmodels.appBar.LabelAppBarItem viewModel = mViewModel;

        // Example: a BR.text notification sets 0x8. Among the masks only 0x89 contains it, so only
        // getText is called and only setText runs.
        if ((dirtyFlags & 0xffL) != 0) {


            if (((dirtyFlags & 0x89L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                    // read ViewModel.visualState != VisualState.Hidden
                    viewModelVisualStateHiddenViewModelVisualState = (viewModelVisualState) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Hidden);
            }
            if (((dirtyFlags & 0x85L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.getTag();
                    }
            }
            // When highlighted, the text uses text_color_on_dark, otherwise text_color, both
            // resolved through mboundView0.
            if (((dirtyFlags & 0x91L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.highlighted
                        viewModelHighlighted = viewModel.isHighlighted();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(viewModelHighlighted) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewModel.highlighted ? @color/text_color_on_dark : @color/text_color
                    viewModelHighlightedTextColorViewModelTextColor = ((viewModelHighlighted) ? (getColorFromResource(mboundView0, R.color.text_color_on_dark)) : (getColorFromResource(mboundView0, R.color.text_color)));
            }
            if (((dirtyFlags & 0x83L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.ellipsize
                        viewModelEllipsize = viewModel.getEllipsize();
                    }
            }
            if (((dirtyFlags & 0xa1L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.textSizeDimension
                        viewModelTextSizeDimension = viewModel.getTextSizeDimension();
                    }
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            app.tallelor.ui.viewmodels.appBar.LabelAppBarItemKt.setEllipsize(this.mboundView0, viewModelEllipsize);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.mboundView0.setTextColor(viewModelHighlightedTextColorViewModelTextColor);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // TextViewBindingAdapter.setTextSize applies the value in pixels, so a null view model
            // yields a zero-pixel size.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView0, viewModelTextSizeDimension);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The visibility adapter receives true for every visual state except Hidden.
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
        flag 4 (0x10L): viewModel.highlighted
        flag 5 (0x20L): viewModel.textSizeDimension
        flag 6 (0x40L): viewModel.visualState
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.highlighted ? @color/text_color_on_dark : @color/text_color
        flag 9 (0x200L): viewModel.highlighted ? @color/text_color_on_dark : @color/text_color
    flag mapping end*/
}
