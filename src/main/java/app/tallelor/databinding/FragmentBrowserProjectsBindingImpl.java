/*
 * Keeps the projects browser screen in step with a ProjectsViewModel by tracking what changed in a
 * bit set (mDirtyFlags) and reapplying only the affected views. Observable objects are registered
 * in four slots (0 app bar model, 1 project list model, 2 help model, 3 the screen model).
 * onFieldChange turns their change notifications into flag bits, and setViewModel and
 * invalidateAll set bits directly. Each of these then schedules a rebind. executeBindings takes
 * and clears the bits, re-reads only the model paths whose masks match, refreshes the
 * registrations, and then applies the results to the app bar, the fab, the progress bar and the
 * included help layout. The included help binding is invalidated, checked and executed together
 * with this one.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.BR;
import app.tallelor.viewmodels.ProjectListState;

public class FragmentBrowserProjectsBindingImpl extends FragmentBrowserProjectsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has eight slots, one per bound view. Slot 0, the root, includes layout_help,
        // whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help"},
            new int[] {4},
            new int[] {app.tallelor.R.layout.layout_help});
        // Views found by resource id rather than by tag: tabs in slot 5, the divider in slot 6 and
        // the view pager in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.tabs, 5);
        sViewsWithIds.put(app.tallelor.R.id.tab_bar_divider, 6);
        sViewsWithIds.put(app.tallelor.R.id.lists_view_pager, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView01;

    public FragmentBrowserProjectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an eight-element array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBrowserProjectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four registration slots (0 to 3) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (app.tallelor.ui.controls.HorizontalDivider) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            );
        // Clearing the tags after mapping leaves the views free for other uses; setRootTag then
        // marks the root as owning this binding.
        this.appBar.setTag(null);
        this.fab.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (app.tallelor.databinding.LayoutHelpBinding) bindings[4];
        // Registers the help binding as a child, so that lifecycle and rebinds can reach it.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This resets the flags to 0x40 only, so the all-ones starting value of mDirtyFlags never
        // reaches executeBindings; 0x40 is part of every mask checked there, so the first pass
        // refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full refresh makes every other pending bit redundant.
                mDirtyFlags = 0x40L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has flags set or if the included help binding still
        // has unapplied changes.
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
        // 293 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // rejected with false, so the caller can tell that this layout has no such variable.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.ProjectsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.ProjectsViewModel ViewModel) {
        // Registration comes first, so that later changes from the new model reach
        // onChangeViewModel through slot 3 and the old model stops being observed.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(293);
        // The rebind is only requested here; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included help binding is given the same owner, so both respond to the same
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which registered object changed. A true return means a flag was
        // set and a rebind is needed; any slot outside 0 to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProjectListViewModelProjectsAppBarViewModel((app.tallelor.viewmodels.controls.appBars.ProjectsAppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelProjectListViewModel((app.tallelor.viewmodels.ProjectListViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelProjectListViewModelConfigHelpViewModel((app.tallelor.viewmodels.DeprecatedHelpViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((app.tallelor.viewmodels.ProjectsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProjectListViewModelProjectsAppBarViewModel(app.tallelor.viewmodels.controls.appBars.ProjectsAppBarViewModel ViewModelProjectListViewModelProjectsAppBarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 256 sets its own bit 0x10, which falls only in masks 0x5f and 0x5a. For example, a
     * 256 change re-reads the list model and its state, updating the help layout and the progress
     * bar, but leaves the app bar and the help model alone.
     */
    private boolean onChangeViewModelProjectListViewModel(app.tallelor.viewmodels.ProjectListViewModel ViewModelProjectListViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 256) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProjectListViewModelConfigHelpViewModel(app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModelProjectListViewModelConfigHelpViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 38 sets bit 0x20, which appears only in mask 0x68, so only the fab's createProject
     * action is re-read.
     */
    private boolean onChangeViewModel(app.tallelor.viewmodels.ProjectsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 38) {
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
        // The flags are copied and cleared under the lock, so any change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.ProjectsViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.ProjectListViewModel viewModelProjectListViewModel = null;
        kotlin.jvm.functions.Function0 viewModelCreateProject = null;
        app.tallelor.viewmodels.controls.appBars.ProjectsAppBarViewModel viewModelProjectListViewModelProjectsAppBarViewModel = null;
        app.tallelor.viewmodels.ProjectListState viewModelProjectListViewModelState = null;
        app.tallelor.viewmodels.DeprecatedHelpViewModel viewModelProjectListViewModelConfigHelpViewModel = null;
        app.tallelor.viewmodels.ProjectListViewModel.Config viewModelProjectListViewModelConfig = null;
        // read viewModel.projectListViewModel.state != ShowProjects
        boolean viewModelProjectListViewModelStateNotShowProjects = false;
        // read viewModel.projectListViewModel.state == Initializing ? View.VISIBLE : View.GONE
        int viewModelProjectListViewModelStateInitializingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x68 is 0x40, 0x20 and 0x8: a full refresh, a field 38 change or a new screen model.
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.createProject
                    viewModelCreateProject = (((dirtyFlags & 0x68L) != 0) && (viewModel != null)) ? viewModel.getCreateProject() : null;
            }
            // 0x5f covers every bit except 0x20, because every remaining path goes through the
            // project list model.
            if ((dirtyFlags & 0x5fL) != 0) {
                    // read viewModel.projectListViewModel
                    viewModelProjectListViewModel = ((viewModel) != null) ? viewModel.getProjectListViewModel() : null;
                    // When no screen model is set, slot 1 is registered with null, so a previous
                    // list model is no longer observed.
                    updateRegistration(1, viewModelProjectListViewModel);


                    // 0x4b is 0x40, 0x8, 0x2 and 0x1; a null list model leaves the app bar model
                    // null, and that null is also what gets bound.
                    if ((dirtyFlags & 0x4bL) != 0) {

                            if (viewModelProjectListViewModel != null) {
                                // read viewModel.projectListViewModel.projectsAppBarViewModel
                                viewModelProjectListViewModelProjectsAppBarViewModel = viewModelProjectListViewModel.getProjectsAppBarViewModel();
                            }
                        updateRegistration(0, viewModelProjectListViewModelProjectsAppBarViewModel);
                    }
                // 0x5a is 0x40, 0x10, 0x8 and 0x2. A null state counts as not ShowProjects, so
                // with no model the help layout gets true and the progress bar is GONE.
                if ((dirtyFlags & 0x5aL) != 0) {

                        if (viewModelProjectListViewModel != null) {
                            // read viewModel.projectListViewModel.state
                            viewModelProjectListViewModelState = viewModelProjectListViewModel.getState();
                        }
                        // read viewModel.projectListViewModel.state == Initializing
                        boolean viewModelProjectListViewModelStateInitializing = false;

                        // read viewModel.projectListViewModel.state != ShowProjects
                        viewModelProjectListViewModelStateNotShowProjects = (viewModelProjectListViewModelState) != (ProjectListState.ShowProjects);

                        // read viewModel.projectListViewModel.state == Initializing
                        viewModelProjectListViewModelStateInitializing = (viewModelProjectListViewModelState) == (ProjectListState.Initializing);
                        if((dirtyFlags & 0x5aL) != 0) {
                            if(viewModelProjectListViewModelStateInitializing) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                        // read viewModel.projectListViewModel.state == Initializing ? View.VISIBLE : View.GONE
                        viewModelProjectListViewModelStateInitializingViewVISIBLEViewGONE = ((viewModelProjectListViewModelStateInitializing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x4e is 0x40, 0x8, 0x4 and 0x2; a null list model or config ends with the help
                // model null, so slot 2 stops observing the previous one.
                if ((dirtyFlags & 0x4eL) != 0) {

                        if (viewModelProjectListViewModel != null) {
                            // read viewModel.projectListViewModel.config
                            viewModelProjectListViewModelConfig = viewModelProjectListViewModel.getConfig();
                        }


                        if (viewModelProjectListViewModelConfig != null) {
                            // read viewModel.projectListViewModel.config.helpViewModel
                            viewModelProjectListViewModelConfigHelpViewModel = viewModelProjectListViewModelConfig.getHelpViewModel();
                        }
                        updateRegistration(2, viewModelProjectListViewModelConfigHelpViewModel);
                }
            }
        }
        if ((dirtyFlags & 0x4bL) != 0) {

            // The app bar view model is passed, possibly null, to AppBarKt.bindViewModel.
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelProjectListViewModelProjectsAppBarViewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The createProject function, null if there is no screen model, is handed to
            // actionToClickListener for the fab.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.fab, viewModelCreateProject);
        }
        if ((dirtyFlags & 0x5aL) != 0) {

            // The help layout root gets the not-ShowProjects boolean, and the progress bar is
            // VISIBLE only for Initializing.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView01.getRoot(), viewModelProjectListViewModelStateNotShowProjects);
            this.mboundView2.setVisibility(viewModelProjectListViewModelStateInitializingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4eL) != 0) {

            this.mboundView01.setViewModel(viewModelProjectListViewModelConfigHelpViewModel);
        }
        // Runs the help binding's pending work in the same pass, including the setViewModel just
        // above.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
