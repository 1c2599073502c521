/*
 * Binds the fragment_browser_device layout to a DeviceLibraryViewModel. It fills the app bar,
 * shows or hides the help panel and a loading container, gives the included help layout its own
 * view model, and wires the floating button to the model's openFile. Three objects are observed as
 * local fields: slot 0 the app-bar model, slot 1 the help model read from config and slot 2 the
 * main model. Their notifications become bits in mDirtyFlags, which executeBindings clears and
 * turns into view updates. Slots 0 and 1 are registered again on each pass that reads them, so
 * they follow the objects the main model currently exposes.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentBrowserDeviceBindingImpl extends FragmentBrowserDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Slot 2, a FrameLayout, contains an include of layout_help whose binding takes slot 5;
        // slots 6 to 8 are views found only by ID.
        sIncludes.setIncludes(2, 
            new String[] {"layout_help"},
            new int[] {5},
            new int[] {app.tallelor.R.layout.layout_help});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.tabs, 6);
        sViewsWithIds.put(app.tallelor.R.id.lists_view_pager, 7);
        sViewsWithIds.put(app.tallelor.R.id.loading_data_message, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.AppBar mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView21;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // listeners
    private Function0Impl mViewModelOpenFileKotlinJvmFunctionsFunction0;

    public FragmentBrowserDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBrowserDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.AppBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (app.tallelor.databinding.LayoutHelpBinding) bindings[5];
        // Registers the help binding as contained in this one; invalidation, pending checks,
        // lifecycle owner and each pass are forwarded to it below.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every mask in executeBindings (0x24, 0x25, 0x26, 0x2c, 0x34), so
                // this one bit refreshes all five targets on the next pass.
                mDirtyFlags = 0x20L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the help binding counts as pending here.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 293 is handled, by setViewModel; other ids return false.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.DeviceLibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.DeviceLibraryViewModel ViewModel) {
        // Slot 2 now observes this model, so its notifications reach onChangeViewModel. Flag 0x4
        // is in all five masks, so a new model refreshes every target.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBarViewModel((app.tallelor.viewmodels.controls.appBars.DeviceAppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelConfigHelpViewModel((app.tallelor.viewmodels.HelpViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.viewmodels.DeviceLibraryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change of the app-bar model sets 0x1, which only mask 0x25 contains, so just
     * the app bar is rebound.
     */
    private boolean onChangeViewModelAppBarViewModel(app.tallelor.viewmodels.controls.appBars.DeviceAppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, matched only by mask 0x26, so the help binding alone is given its model again.
     */
    private boolean onChangeViewModelConfigHelpViewModel(app.tallelor.viewmodels.HelpViewModel ViewModelConfigHelpViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.DeviceLibraryViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole model (0x4), and ids 108 and 134 set 0x8 and 0x10, matched
        // only by 0x2c and 0x34. For example, a 134 notification leaves 0x10, so the pass reads
        // loadingData and updates only the loading container.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock first, so a notification during the pass
        // sets bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.HelpViewModel viewModelConfigHelpViewModel = null;
        app.tallelor.viewmodels.DeviceLibraryViewModel viewModel = mViewModel;
        Function0Impl viewModelOpenFileKotlinJvmFunctionsFunction0 = null;
        app.tallelor.viewmodels.controls.appBars.DeviceAppBarViewModel viewModelAppBarViewModel = null;
        boolean viewModelLoadingData = false;
        boolean viewModelHelpIsVisible = false;
        app.tallelor.viewmodels.DeviceLibraryViewModel.Config viewModelConfig = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // The help model is reached through config; if the model or its config is null, null
            // is passed to the help binding.
            if ((dirtyFlags & 0x26L) != 0) {

                    // read viewModel.config
                    viewModelConfig = ((viewModel != null) ? viewModel.getConfig() : null);


                    // read viewModel.config.helpViewModel
                    viewModelConfigHelpViewModel = ((viewModelConfig != null) ? viewModelConfig.getHelpViewModel() : null);
                    // Registering slot 1 with the object just read moves observation to the
                    // current help model, so its changes arrive as local field 1.
                    updateRegistration(1, viewModelConfigHelpViewModel);
            }
            if ((dirtyFlags & 0x24L) != 0) {

                    // With a null view model this block is skipped and the button gets a null
                    // action; otherwise the cached Function0Impl is pointed at the current model.
                    if (viewModel != null) {
                        // read viewModel::openFile
                        if (mViewModelOpenFileKotlinJvmFunctionsFunction0 == null) {
                            mViewModelOpenFileKotlinJvmFunctionsFunction0 = new Function0Impl();
                        }
                        viewModelOpenFileKotlinJvmFunctionsFunction0 = mViewModelOpenFileKotlinJvmFunctionsFunction0.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.loadingData
                    viewModelLoadingData = ((viewModel != null) ? viewModel.getLoadingData() : false);
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    // read viewModel.appBarViewModel
                    viewModelAppBarViewModel = ((viewModel != null) ? viewModel.getAppBarViewModel() : null);
                    // Registering slot 0 with the app-bar model just read makes its later changes
                    // arrive as local field 0.
                    updateRegistration(0, viewModelAppBarViewModel);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read viewModel.helpIsVisible
                    viewModelHelpIsVisible = ((viewModel != null) ? viewModel.getHelpIsVisible() : false);
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.mboundView1, viewModelAppBarViewModel);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Visibility is applied to the included layout's root view, because the help binding
            // itself is not a view.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView21.getRoot(), viewModelHelpIsVisible);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.mboundView21.setViewModel(viewModelConfigHelpViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelOpenFileKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView4, viewModelLoadingData);
        }
        // Runs the help binding's pending work after its view model was set above, so the help
        // panel is current when the pass ends.
        executeBindingsOn(mboundView21);
    }

    // Forwards clicks to the bound view model's openFile()
    public static class Function0Impl implements Function0<Unit> {
        /**
         * The model that invoke calls openFile on, replaced by setValue on each pass that rebinds
         * the button.
         */
        private app.tallelor.viewmodels.DeviceLibraryViewModel value;
        public Function0Impl setValue(app.tallelor.viewmodels.DeviceLibraryViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand a null action to the button
            // instead of a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            // Returns null in place of the Unit instance.
            this.value.openFile();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appBarViewModel
        flag 1 (0x2L): viewModel.config.helpViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.helpIsVisible
        flag 4 (0x10L): viewModel.loadingData
        flag 5 (0x20L): null
    flag mapping end*/
}
