/*
 * Implements the projects app bar binding: it maps the layout's six views, observes one
 * ProjectsAppBarViewModel, and pushes its label, visibility and four actions into the views.
 * setViewModel and onFieldChange set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes the flags, resets them to zero under the lock, and updates only the views whose bits
 * were set. The four Function0Impl classes are reusable click callbacks that hold the current view
 * model and forward to one of its methods. The constructor reads the views and calls
 * invalidateAll, forcing a first full bind.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel;

public class ProjectsAppBarBindingImpl extends ProjectsAppBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null, so mapBindings looks for no included layouts and no extra views by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final ImageButton mboundView4;
    @NonNull
    private final ImageButton mboundView5;
    // listeners
    @Nullable
    private Function0Impl mViewModelSelectAllProjectsKotlinJvmFunctionsFunction0;
    /**
     * Like the field above and the two below, holds a click callback built on the first bind that
     * has a view model and reused afterwards; only its target view model is swapped.
     */
    @Nullable
    private Function0Impl1 mViewModelAddMultipleProjectsToQueueKotlinJvmFunctionsFunction0;
    @Nullable
    private Function0Impl2 mViewModelDeleteSelectedProjectsKotlinJvmFunctionsFunction0;
    @Nullable
    private Function0Impl3 mViewModelClearSelectionKotlinJvmFunctionsFunction0;

    public ProjectsAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, slots 0 to 5, one per view this binding touches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProjectsAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for observing the view model; slot 1 of the array
        // is the dismiss button the base class stores.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            );
        this.dismissButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the view model's state, or the null
        // defaults if none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 alone is enough: every mask in executeBindings
                // includes it, e.g. 0x8 & 0xb = 0x8, so all views are refreshed.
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

    /**
     * Returns false for any other id, which tells the caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 172: viewModel
        if (172 == variableId) {
            setViewModel((ProjectsAppBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProjectsAppBarViewModel ViewModel) {
        // Registers the new view model in local slot 0 in place of the old one, so its property
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks of executeBindings (0x9, 0xb, 0xd), so a new view
            // model rebinds the click listeners, visibility and label together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind; any slot other than 0 is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProjectsAppBarViewModel ViewModel, int fieldId) {
        // 0: whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 8: appBarVisible
        else if (fieldId == 8) {
            synchronized(this) {
                    // Only mask 0xb contains 0x2, so a visibility change refreshes the root's
                    // visibility without touching the label or listeners.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 6: appBarLabel
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property of the view model sets no bit and returns false, so no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock; a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the view model is null: false visibility, a null
        // label and null click actions.
        boolean viewModelAppBarVisible = false;
        app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel viewModel = mViewModel;
        java.lang.String viewModelAppBarLabel = null;
        Function0Impl viewModelSelectAllProjectViewModel = null;
        Function0Impl1 viewModelAddMultipleProjectsToQueueViewModel = null;
        Function0Impl2 viewModelDeleteSelectedProjectsViewModel = null;
        Function0Impl3 viewModelClearSelectionKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // A null view model leaves all four actions null, so the click adapters receive null.
            // Otherwise each cached callback is created if missing, pointed at the current view
            // model by setValue, and returned.
            if (((dirtyFlags & 0x9L) != 0) && (viewModel != null)) {
                    // read viewModelSelectAllProject::invoke
                    viewModelSelectAllProjectViewModel = (((mViewModelSelectAllProjectsKotlinJvmFunctionsFunction0 == null) ? (mViewModelSelectAllProjectsKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelSelectAllProjectsKotlinJvmFunctionsFunction0).setValue(viewModel));
                    // read viewModelAddMultipleProjectsToQueue::invoke
                    viewModelAddMultipleProjectsToQueueViewModel = (((mViewModelAddMultipleProjectsToQueueKotlinJvmFunctionsFunction0 == null) ? (mViewModelAddMultipleProjectsToQueueKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelAddMultipleProjectsToQueueKotlinJvmFunctionsFunction0).setValue(viewModel));
                    // read viewModelDeleteSelectedProjects::invoke
                    viewModelDeleteSelectedProjectsViewModel = (((mViewModelDeleteSelectedProjectsKotlinJvmFunctionsFunction0 == null) ? (mViewModelDeleteSelectedProjectsKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mViewModelDeleteSelectedProjectsKotlinJvmFunctionsFunction0).setValue(viewModel));
                    // read viewModelClearSelection::invoke
                    viewModelClearSelectionKotlinJvmFunctionsFunction0 = (((mViewModelClearSelectionKotlinJvmFunctionsFunction0 == null) ? (mViewModelClearSelectionKotlinJvmFunctionsFunction0 = new Function0Impl3()) : mViewModelClearSelectionKotlinJvmFunctionsFunction0).setValue(viewModel));
            }
            // Read when bit 0x1, 0x2 or 0x8 is set, matching mask 0xb.
            if (((dirtyFlags & 0xbL) != 0) && (viewModel != null)) {
                // read viewModel.appBarVisible
                viewModelAppBarVisible = viewModel.getAppBarVisible();
            }
            // Read when bit 0x1, 0x4 or 0x8 is set, matching mask 0xd.
            if (((dirtyFlags & 0xdL) != 0) && (viewModel != null)) {
                // read viewModel.appBarLabel
                viewModelAppBarLabel = viewModel.getAppBarLabel();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The dismiss button is wired to clearSelection; the other three buttons get the
            // select-all, add-to-queue and delete actions.
            OnClickAdaptersKt.actionToClickListener(this.dismissButton, viewModelClearSelectionKotlinJvmFunctionsFunction0);
            OnClickAdaptersKt.actionToClickListener(this.mboundView3, (kotlin.jvm.functions.Function0<kotlin.Unit>) viewModelSelectAllProjectViewModel);
            OnClickAdaptersKt.actionToClickListener(this.mboundView4, (kotlin.jvm.functions.Function0<kotlin.Unit>) viewModelAddMultipleProjectsToQueueViewModel);
            OnClickAdaptersKt.actionToClickListener(this.mboundView5, (kotlin.jvm.functions.Function0<kotlin.Unit>) viewModelDeleteSelectedProjectsViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelAppBarVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelAppBarLabel);
        }
    }
    // callback impls
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value;
        /**
         * Returns null instead of itself when given null, so the binding hands the view a null
         * action rather than one that would dereference null.
         */
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            // Assumes value is non-null, which holds whenever this object was handed to a view
            // through setValue.
            this.value.selectAllProjects();
            return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.addMultipleProjectsToQueue();
            return null;
        }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value;
        public Function0Impl2 setValue(app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.deleteSelectedProjects();
            return null;
        }
    }
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value;
        public Function0Impl3 setValue(app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.clearSelection();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.appBarVisible
        flag 2 (0x4L): viewModel.appBarLabel
        flag 3 (0x8L): null
    flag mapping end*/
}
