/*
 * Binds a MarkupInfoViewModel to the mark info dialog: the help, previous and next buttons get
 * click actions, and the pager gets the view model's adapter. A MarkupIcon shows the current icon
 * and theme, two text views show title and subtitle, and the previous and next buttons receive the
 * negated hasPrev and hasNext. Only the view model is observed, in slot 0; each reported property
 * sets its own bit in mDirtyFlags, while a new view model or invalidateAll sets a bit found in
 * every mask. executeBindings then reads and applies just the flagged properties, and the help
 * action goes through a reused Function0Impl.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogMarkInfoBindingImpl extends DialogMarkInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only dismiss_button is found by id, at index 8; it is passed to the base class and never
        // bound to data below.
        sViewsWithIds.put(app.tallelor.R.id.dismiss_button, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.MarkupIcon mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageButton mboundView6;
    // cached click action that forwards to the view model's help url launcher
    @Nullable
    private Function0Impl launchHelpUrlFunction;

    public DialogMarkInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Indexes 0 to 8; the private constructor takes dismissButton from 8, helpButton from 1
        // and viewPager from 7, and keeps the rest as private views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogMarkInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.helpButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.MarkupIcon) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Starts with all bindings pending, so the first pass applies null actions, a null adapter
        // and true for both negated flags even without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask checked in executeBindings, so this one bit reruns all of
                // them.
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
        // Any id but 293 returns false and leaves the view model unchanged.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.MarkupInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.MarkupInfoViewModel ViewModel) {
        // Re-points the single observation slot at the new view model, which may be null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is also in every mask, so a new view model re-reads all properties, including
            // the actions and adapter that have no bit of their own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.MarkupInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.MarkupInfoViewModel ViewModel, int fieldId) {
        // Each field id maps to one bit from the flag mapping, e.g. 104 to 0x2 for hasPrev and 102
        // to 0x40 for hasNext; field id 0 sets the same bit as replacing the view model, and
        // unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 104: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 41: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 47: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 102: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock keeps changes that arrive during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.adapters.player.MarkupInfoAdapter viewModelPageAdapter = null;
        java.lang.String viewModelCurrentSubtitle = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGotoPrevious = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGotoNext = null;
        int viewModelCurrentMarkupTheme = 0;
        int viewModelCurrentMarkupIcon = 0;
        java.lang.String viewModelCurrentTitle = null;
        boolean viewModelHasPrev = false;
        boolean viewModelHasNext = false;
        app.tallelor.viewmodels.dialog.MarkupInfoViewModel viewModel = mViewModel;
        Function0Impl viewModelLaunchHelpUrl = null;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0x81 is only viewModel or invalidateAll: the actions and pager adapter are never
            // observed on their own, so a change to them alone is not applied until the view model
            // is set again or everything is invalidated.
            if ((dirtyFlags & 0x81L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gotoPrevious
                    viewModelGotoPrevious = viewModel.getGotoPrevious();
                    // read viewModel::launchHelpUrl
                    if (launchHelpUrlFunction == null) {
                        // Created once and reused; later passes only swap the view model it calls.
                        launchHelpUrlFunction = new Function0Impl();
                    }
                    // setValue returns the wrapper itself here because viewModel is non-null.
                    viewModelLaunchHelpUrl = launchHelpUrlFunction.setValue(viewModel);
                    // read viewModel.gotoNext
                    viewModelGotoNext = viewModel.getGotoNext();
                    // read viewModel.pageAdapter
                    viewModelPageAdapter = viewModel.getPageAdapter();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentMarkupIcon
                    viewModelCurrentMarkupIcon = viewModel.getCurrentMarkupIcon();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentMarkupTheme
                    viewModelCurrentMarkupTheme = viewModel.getCurrentMarkupTheme();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentTitle
                    viewModelCurrentTitle = viewModel.getCurrentTitle();
                }
            }
            // 0x83 adds the hasPrev bit. The value is negated after the read, so hasPrev true
            // gives false and a null view model gives true.
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasPrev
                    viewModelHasPrev = viewModel.getHasPrev();
                }
                // read !viewModel.hasPrev
                viewModelHasPrev = !viewModelHasPrev;
            }
            // Same as hasPrev, with 0xc1 adding the hasNext bit.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasNext
                    viewModelHasNext = viewModel.getHasNext();
                }
                // read !viewModel.hasNext
                viewModelHasNext = !viewModelHasNext;
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentSubtitle
                    viewModelCurrentSubtitle = viewModel.getCurrentSubtitle();
                }
            }
        }
        // With a null view model all three buttons get null actions and the pager a null adapter.
        if ((dirtyFlags & 0x81L) != 0) {
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.helpButton, viewModelLaunchHelpUrl);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelGotoPrevious);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView6, viewModelGotoNext);
            this.viewPager.setAdapter(viewModelPageAdapter);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // Receives !hasPrev, so when hasPrev is false the button gets true.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView2, viewModelHasPrev);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // Icon and theme have separate bits, so a change to one leaves the other's call
            // skipped.
            this.mboundView3.setMarkType(viewModelCurrentMarkupIcon);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.mboundView3.setThemeColorIndex(viewModelCurrentMarkupTheme);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCurrentTitle);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCurrentSubtitle);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView6, viewModelHasNext);
        }
    }
    /**
     * Adapts the view model's launchHelpUrl into a Kotlin Function0 for the click adapter, holding
     * one view model at a time.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.viewmodels.dialog.MarkupInfoViewModel value;
        @Override
        public kotlin.Unit invoke() {
            // Calls whichever view model the last setValue stored, read at click time.
            this.value.launchHelpUrl();
            return null;
        }
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.MarkupInfoViewModel value) {
            this.value = value;
            // Returning null for a null view model hands the click adapter no action rather than
            // one with no target.
            return this.value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.hasPrev
        flag 2 (0x4L): viewModel.currentMarkupIcon
        flag 3 (0x8L): viewModel.currentMarkupTheme
        flag 4 (0x10L): viewModel.currentTitle
        flag 5 (0x20L): viewModel.currentSubtitle
        flag 6 (0x40L): viewModel.hasNext
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
