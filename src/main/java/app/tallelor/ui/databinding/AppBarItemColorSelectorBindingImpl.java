/*
 * Binds a ColorSelectorAppBarItem view model to a FrameLayout root that holds one
 * CircularImageView, themeColor. setViewModel and the view model's change notifications set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * re-applies only the view properties whose inputs changed. Clicks on themeColor go through
 * mCallback5 to _internalCallbackOnClick, which hands them to whichever view model is bound at
 * that moment.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class AppBarItemColorSelectorBindingImpl extends AppBarItemColorSelectorBinding implements app.tallelor.ui.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-to-index table.
     */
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
    private final android.widget.FrameLayout mboundView0;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings fills a two-slot array: index 0 is the FrameLayout root and index 1 is the
     * CircularImageView, which the private constructor unpacks.
     */
    public AppBarItemColorSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AppBarItemColorSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, which setViewModel
        // registers as field 0.
        super(bindingComponent, root, 1
            , (app.tallelor.ui.controls.CircularImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags are reset once the views are mapped; executeBindings later writes the view model's
        // tag into themeColor.
        this.mboundView0.setTag(null);
        this.themeColor.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new app.tallelor.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are dropped. That loses nothing,
                // because 0x20 is in every mask executeBindings tests and forces every property to
                // be re-read.
                mDirtyFlags = 0x20L;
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
        // Only BR.viewModel is accepted; any other id returns false so the caller learns the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem ViewModel) {
        // Registering as local field 0 is what routes the view model's later notifications to
        // onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new view model (or null) re-reads tag,
            // visual state, highlight and theme color together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem ViewModel, int fieldId) {
        // Each property id sets its own bit from 0x2 to 0x10. BR._all shares bit 0x1 with
        // replacing the view model. Unlisted ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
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
        else if (fieldId == BR.highlighted) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.themeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets new bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: no fill color, no tag, not highlighted, and
        // a null visual state that equals neither Hidden nor Disabled, so the item stays visible
        // and enabled.
        int viewModelHighlightedTextColorOnDarkViewModelTextColor = 0;
        app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState viewModelVisualState = null;
        boolean viewModelVisualStateDisabledViewModelVisualState = false;
        boolean viewModelVisualStateHiddenViewModelVisualState = false;
        java.lang.Integer viewModelThemeColor = null;
        boolean viewModelHighlighted = false;
        java.lang.String viewModelTag = null;

        app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem viewModel = mViewModel;

        // Example: a themeColor notification leaves dirtyFlags at 0x10. Of the masks below only
        // 0x31 contains it, so only getThemeColor is called and only setFillColor runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x31L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                    // read ViewModel.visualState != VisualState.Hidden
                    viewModelVisualStateHiddenViewModelVisualState = (viewModelVisualState) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Hidden);
                    // read ViewModel.visualState != VisualState.Disabled
                    viewModelVisualStateDisabledViewModelVisualState = (viewModelVisualState) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Disabled);
            }
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.getTag();
                    }
            }
            // When highlighted, the border uses text_color_on_dark, otherwise
            // image_button_secondary_text_selector; getColorFromResource resolves either one
            // through themeColor.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.highlighted
                        viewModelHighlighted = viewModel.isHighlighted();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelHighlighted) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewModel.highlighted ? @color/text_color_on_dark : @color/image_button_secondary_text_selector
                    viewModelHighlightedTextColorOnDarkViewModelTextColor = ((viewModelHighlighted) ? (getColorFromResource(themeColor, R.color.text_color_on_dark)) : (getColorFromResource(themeColor, R.color.image_button_secondary_text_selector)));
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.themeColor.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The visibility adapter receives true unless the state is Hidden. Enabled is true
            // unless the state is Disabled, so a Disabled item is still shown but does not react
            // to clicks.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.themeColor, viewModelVisualStateHiddenViewModelVisualState);
            this.themeColor.setEnabled(viewModelVisualStateDisabledViewModelVisualState);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.themeColor.setBorderColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelHighlightedTextColorOnDarkViewModelTextColor));
        }
        // Only invalidateAll sets 0x20, so the clip style and click listener are written on full
        // refreshes, never on single property changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.themeColor.setClipStyle(app.tallelor.ui.controls.CircularImageView.ClipStyle.CIRCLE);
            this.themeColor.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.themeColor.setFillColor(viewModelThemeColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem viewModel = mViewModel;



        // mViewModel is read when the click happens; with no view model bound, the click is
        // ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showColorSelector(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.tag
        flag 2 (0x4L): viewModel.visualState
        flag 3 (0x8L): viewModel.highlighted
        flag 4 (0x10L): viewModel.themeColor
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.highlighted ? @color/text_color_on_dark : @color/image_button_secondary_text_selector
        flag 7 (0x80L): viewModel.highlighted ? @color/text_color_on_dark : @color/image_button_secondary_text_selector
    flag mapping end*/
}
