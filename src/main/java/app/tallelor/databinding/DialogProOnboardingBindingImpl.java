/*
 * Keeps the pro onboarding dialog's app bar and folder button in step with a
 * ProOnBoardingViewModel. Setting the view model, or a change reported by it or by its
 * AppBarViewModel, sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the affected values to the views. Bit 0x1 marks
 * the app bar model, 0x2 the view model, and 0x4 a full invalidation.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class DialogProOnboardingBindingImpl extends DialogProOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that need no binding logic to their slots in the array built by
     * mapBindings. Slots 0 to 2 are left for the root, the app bar and the select folder button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.welcome, 4);
        sViewsWithIds.put(R.id.no_ads, 5);
        sViewsWithIds.put(R.id.choose_backups, 6);
        sViewsWithIds.put(R.id.adjust_backups, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * One listener object kept across rebinds; executeBindings only points it at the current view
     * model instead of allocating a new one each time.
     */
    private Function0Impl mViewModelSelectFolderKotlinJvmFunctionsFunction0;

    /**
     * Starts with every bit set, but the constructor replaces it with 0x4 through invalidateAll
     * before any rebind happens.
     */
    private long mDirtyFlags = -1L;
    public DialogProOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots, indices 0 to 7, match the highest index used in sViewsWithIds and in the
        // constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogProOnboardingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 2 reserves observable slot 0 for the app bar model and slot 1 for the view model,
        // matching the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags of the three views that executeBindings writes to; setRootTag then ties
        // the root view back to this binding.
        this.appBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectFolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already passes both the 0x7 and the
                // 0x6 masks and so rebinds everything.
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
        // Only variable id 293 is accepted, the same id that setViewModel announces; any other id
        // leaves the binding untouched and returns false.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.ProOnBoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.ProOnBoardingViewModel ViewModel) {
        // Moves the change listener from the old view model to the new one before storing it, so
        // later changes of the new model reach onFieldChange as slot 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes both masks in executeBindings, so the app bar model and the click action
            // are both read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.ProOnBoardingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        // Only field id 0 counts here; any other change on the app bar model is ignored and causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.ProOnBoardingViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives during
            // binding sets fresh bits and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.ProOnBoardingViewModel viewModel = mViewModel;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelSelectFolderKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.appBar
                        viewModelAppBar = viewModel.getAppBar();
                    }
            // Runs even when viewModel is null, so a null app bar model drops the listener on the
            // previous one.
            updateRegistration(0, viewModelAppBar);

            // Example: a change in the app bar model alone leaves dirtyFlags at 0x1, which passes
            // 0x7 but not 0x6, so the button keeps its current listener.
            if ((dirtyFlags & 0x6L) != 0) {
                    // With a null view model the action stays null. setValue also returns null for
                    // a null value, so in either case the button gets a null action.
                    if (viewModel != null) {
                        // read (viewModel::selectFolder)
                        viewModelSelectFolderKotlinJvmFunctionsFunction0 = ((mViewModelSelectFolderKotlinJvmFunctionsFunction0 == null) ? (mViewModelSelectFolderKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelSelectFolderKotlinJvmFunctionsFunction0).setValue(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBar);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.selectFolder, viewModelSelectFolderKotlinJvmFunctionsFunction0);
        }
    }
    /**
     * Adapts the view model's selectFolder method to a Kotlin function with no arguments. setValue
     * returns this for chaining, or null when it is given null.
     */
    public static class Function0Impl  implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.ProOnBoardingViewModel value;
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.ProOnBoardingViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke(){
            // Assumes setValue was last given a non-null view model.
            value.selectFolder();
            return null;
        }
    }
}
