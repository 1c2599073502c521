/*
 * Binds a status dialog's views to an ATDStatusViewModel. setViewModel and the property-change
 * callbacks set bits in mDirtyFlags and call requestRebind. executeBindings then takes and clears
 * that mask, recomputes only the values whose bits are set, and writes them into the views. The
 * constructor pulls 24 views out of mapBindings, clears their tags and marks everything dirty
 * through invalidateAll. Nine reusable Function0 stubs forward button clicks to view-model
 * actions, while registration slot 0 watches the app bar model and slot 1 the status view model.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Layout of mDirtyFlags: 0x1 is the app bar model, 0x2 the whole view model, 0x4 through 0x400000
 * one observed view-model property each, and 0x800000 full invalidation. Bits 0x1000000 and above
 * are only set on the local copy inside executeBindings, to record which branch a derived boolean
 * took.
 */
public class DialogAtdStatusBindingImpl extends DialogAtdStatusBinding  {

    /**
     * Both tables are null, so mapBindings gets no included-layout list and no id-only view list
     * for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The number in each field name is the bindings-array slot the constructor reads it from;
     * slots 1 and 6 go to the superclass as appBar and typeLabel instead.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    /**
     * Shown only while the status is Finalizing; mboundView10 beside it is the percent bar shown
     * while Processing.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    /**
     * Download button: visibility follows getShowDownloadButton, and it is enabled only when
     * getDownloadButtonEnabled is true and isExpired is false.
     */
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.Button mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.Button mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    @NonNull
    private final android.widget.Button mboundView17;
    @NonNull
    private final android.widget.Button mboundView18;
    @NonNull
    private final android.widget.Button mboundView19;
    /**
     * Receives the view model's status label text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Container shown while getRetrying is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    /**
     * Progress row shown while uploading, or while loading when not uploading.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    /**
     * Driven by the loading value through booleanToGone rather than booleanToVisible.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    /**
     * Image button wired to deleteDemix; shown under the same condition as the export-tracks
     * button mboundView19.
     */
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private Function0Impl6 mViewModelCancelSeparationKotlinJvmFunctionsFunction0;
    /**
     * Each listener stub is created on the first pass that has a non-null view model and is kept
     * for this binding's lifetime; later passes only swap the view model held inside it.
     */
    private Function0Impl4 mViewModelContactUsKotlinJvmFunctionsFunction0;
    private Function0Impl7 mViewModelCreateProjectKotlinJvmFunctionsFunction0;
    private Function0Impl2 mViewModelDeleteDemixKotlinJvmFunctionsFunction0;
    private Function0Impl5 mViewModelDownloadKotlinJvmFunctionsFunction0;
    private Function0Impl8 mViewModelExportTracksKotlinJvmFunctionsFunction0;
    private Function0Impl1 mViewModelOpenProjectKotlinJvmFunctionsFunction0;
    private Function0Impl mViewModelRetryKotlinJvmFunctionsFunction0;
    private Function0Impl3 mViewModelUploadKotlinJvmFunctionsFunction0;

    /**
     * Public entry point: mapBindings fills a 24-slot array from the root view, then the private
     * constructor takes typed views from it.
     */
    public DialogAtdStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 must cover the highest slot read below, mboundView23, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogAtdStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable registration slots: slot 0 for the app bar model and
        // slot 1 for the status view model, matching the updateRegistration calls.
        super(bindingComponent, root, 2
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (app.tallelor.atd.view.ATDModeLabels) bindings[6]
            );
        // Each setTag(null) clears the tag mapBindings used to find that view, so the view no
        // longer carries it after binding.
        this.appBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.Button) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.Button) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.typeLabel.setTag(null);
        // Links this binding to the root view so the binding can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes every view, even when no
        // view model has been set yet.
        invalidateAll();
    }

    /**
     * Replaces the mask with the full-invalidation bit 0x800000. Every mask tested in
     * executeBindings contains that bit, so every branch runs on the next pass; any bits set
     * earlier are covered by it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // Schedules a binding pass instead of running executeBindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of mDirtyFlags takes, so a flag set on
        // another thread is seen.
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
        // The only variable id this binding accepts. Any other id returns false so the caller
        // knows this layout has no such variable.
        if (293 == variableId) {
            setViewModel((app.tallelor.atd.viewModel.ATDStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.atd.viewModel.ATDStatusViewModel ViewModel) {
        // Moves the slot 1 observer from the old view model to the new one; later property changes
        // on it arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every view-model mask in executeBindings, so the next pass
            // re-reads all view-model values and rewires the click listeners.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its view-model variable changed, then schedules the
        // rebind.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number from updateRegistration selects the handler. A change from an unknown
        // slot returns false and sets no flags.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.atd.viewModel.ATDStatusViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        // Field id 0 is the catch-all change id. Any other app-bar property change returns false,
        // leaving the flags untouched, because only the app-bar model reference is bound here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.atd.viewModel.ATDStatusViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // A catch-all change sets 0x2, the same bit setViewModel uses, so every view-model
            // value is re-read.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Each known field id sets exactly one bit. For example, 259 sets 0x4, and
            // executeBindings then matches mask 0x800006, re-reads getStatusLabel and writes it
            // into mboundView2.
            case 259: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Bit 0x8 is in both 0x84000a (config and create/open-project visibility) and 0x80000a
            // (download-complete visibility), so this one change refreshes the create, export and
            // delete controls.
            case 64: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Bit 0x10 matches 0x800012, which re-reads getComplete into mboundView4's text.
            case 32: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Bit 0x20 matches 0x800022: the status enum is re-read and all status-based
            // visibilities are rewritten.
            case 258: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // Bit 0x40 re-reads getQueuePosition into mboundView5.
            case 199: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // Bit 0x80 re-reads getMode and pushes it to typeLabel.
            case 148: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // Bit 0x100 re-reads getRemains into mboundView8.
            case 201: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // Bit 0x200 re-reads getProgressLabel into mboundView9.
            case 181: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // Bit 0x400 re-reads getPercent and sets mboundView10's progress.
            case 166: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // Bits 0x800 and 0x1000 from this and the next case both feed mask 0x801802, so either
            // change recomputes the download button's enabled state.
            case 63: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 77: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            // Bit 0x2000 re-reads getShowDownloadButton for mboundView12's visibility.
            case 227: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            // Bits 0x4000 and 0x8000 from this and the next case drive the contact-us and retry
            // button visibility.
            case 225: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 235: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            // Bit 0x10000 re-reads getBackgroundUploadActive to enable or disable the upload
            // button.
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            // Bit 0x20000 re-reads getAllowCancel for the cancel button's visibility.
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            // Bit 0x40000 appears only in mask 0x84000a, the config and project-button branch.
            case 96: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            // Bit 0x80000 re-reads getRetrying for mboundView20.
            case 205: {
                synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            // Bit 0x100000 appears only in 0xb00002, so it recomputes uploading and the progress
            // row.
            case 289: {
                synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                }
                return true;
            }
            // Bit 0x200000 is in both 0xa00002 (loading) and 0xb00002 (uploading), so a loading
            // change also recomputes the progress row.
            case 132: {
                synchronized(this) {
                        mDirtyFlags |= 0x200000L;
                }
                return true;
            }
            // Bit 0x400000 re-reads getDownloading for mboundView23.
            case 65: {
                synchronized(this) {
                        mDirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        // An unlisted field id returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once; every later read in this pass uses this local, even if
        // setViewModel runs in the meantime.
        app.tallelor.atd.viewModel.ATDStatusViewModel viewModel = mViewModel;
        // When the view model is null, these defaults (null, 0, false) are the values written into
        // the views.
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        Function0Impl viewModelRetry = null;
        Function0Impl1 viewModelOpenProject = null;
        Function0Impl2 viewModelDeleteDemix = null;
        Function0Impl3 viewModelUpload = null;
        Function0Impl4 viewModelContactUs = null;
        Function0Impl5 viewModelDownload = null;
        Function0Impl6 viewModelCancelSeparation = null;
        Function0Impl7 viewModelCreateProject = null;
        Function0Impl8 viewModelExportTracks = null;
        java.lang.String viewModelStatusLabel = null;
        java.lang.String viewModelComplete = null;
        java.lang.String viewModelQueuePosition = null;
        java.lang.String viewModelRemains = null;
        java.lang.String viewModelProgressLabel = null;
        app.tallelor.kit.atd.ATDStatus.Mode viewModelMode = null;
        int viewModelPercent = 0;
        boolean viewModelStatusFinalizing = false;
        boolean viewModelStatusProcessing = false;
        boolean viewModelStatusQueued = false;
        boolean viewModelStatusCreated = false;
        boolean viewModelStatusCompleted = false;
        boolean uploadEnabled = false;
        boolean viewModelDownloadButtonEnabled = false;
        boolean viewModelLoading = false;
        boolean notOpenedFromExistingProject = false;
        boolean viewModelDownloadComplete = false;
        boolean viewModelUploading = false;
        boolean viewModelShowContactUs = false;
        boolean viewModelDownloading = false;
        boolean viewModelRetrying = false;
        boolean viewModelAllowCancel = false;
        boolean viewModelShowRetry = false;
        boolean viewModelShowDownloadButton = false;

        // The outer guard skips all computation when none of the 24 observed bits is set.
        if ((dirtyFlags & 0xffffffL) != 0) {
            // Stubs are only filled for a non-null view model. With a null one the listener locals
            // stay null, and null is what actionToClickListener receives below.
            if ((dirtyFlags & 0x800002L) != 0 && viewModel != null) {
                // listener stubs are created once and rebound to the current view model
                if (mViewModelRetryKotlinJvmFunctionsFunction0 == null) {
                    mViewModelRetryKotlinJvmFunctionsFunction0 = new Function0Impl();
                }
                viewModelRetry = mViewModelRetryKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelOpenProjectKotlinJvmFunctionsFunction0 == null) {
                    mViewModelOpenProjectKotlinJvmFunctionsFunction0 = new Function0Impl1();
                }
                viewModelOpenProject = mViewModelOpenProjectKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelDeleteDemixKotlinJvmFunctionsFunction0 == null) {
                    mViewModelDeleteDemixKotlinJvmFunctionsFunction0 = new Function0Impl2();
                }
                viewModelDeleteDemix = mViewModelDeleteDemixKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelUploadKotlinJvmFunctionsFunction0 == null) {
                    mViewModelUploadKotlinJvmFunctionsFunction0 = new Function0Impl3();
                }
                viewModelUpload = mViewModelUploadKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelContactUsKotlinJvmFunctionsFunction0 == null) {
                    mViewModelContactUsKotlinJvmFunctionsFunction0 = new Function0Impl4();
                }
                viewModelContactUs = mViewModelContactUsKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelDownloadKotlinJvmFunctionsFunction0 == null) {
                    mViewModelDownloadKotlinJvmFunctionsFunction0 = new Function0Impl5();
                }
                viewModelDownload = mViewModelDownloadKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelCancelSeparationKotlinJvmFunctionsFunction0 == null) {
                    mViewModelCancelSeparationKotlinJvmFunctionsFunction0 = new Function0Impl6();
                }
                viewModelCancelSeparation = mViewModelCancelSeparationKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelCreateProjectKotlinJvmFunctionsFunction0 == null) {
                    mViewModelCreateProjectKotlinJvmFunctionsFunction0 = new Function0Impl7();
                }
                viewModelCreateProject = mViewModelCreateProjectKotlinJvmFunctionsFunction0.setValue(viewModel);
                if (mViewModelExportTracksKotlinJvmFunctionsFunction0 == null) {
                    mViewModelExportTracksKotlinJvmFunctionsFunction0 = new Function0Impl8();
                }
                viewModelExportTracks = mViewModelExportTracksKotlinJvmFunctionsFunction0.setValue(viewModel);
            }
            // Mask 0x800003 includes the app-bar bit 0x1. updateRegistration(0, ...) points slot 0
            // at the current app bar model, or at null when there is none.
            if ((dirtyFlags & 0x800003L) != 0) {
                if (viewModel != null) {
                    viewModelAppBar = viewModel.getAppBar();
                }
                updateRegistration(0, viewModelAppBar);
            }
            if ((dirtyFlags & 0x810002L) != 0) {
                // The upload button is enabled unless a background upload is active. A null view
                // model gives !false, so it is enabled.
                uploadEnabled = !(viewModel != null ? viewModel.getBackgroundUploadActive() : false);
            }
            if ((dirtyFlags & 0x801802L) != 0) {
                if (viewModel != null) {
                    viewModelDownloadButtonEnabled = viewModel.getDownloadButtonEnabled();
                }
                // The outcome is recorded in bit 0x20000000 (enabled) or 0x10000000 (disabled), so
                // that isExpired is consulted further down only when the button is enabled.
                if (viewModelDownloadButtonEnabled) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x800012L) != 0 && viewModel != null) {
                viewModelComplete = viewModel.getComplete();
            }
            if ((dirtyFlags & 0x800402L) != 0 && viewModel != null) {
                viewModelPercent = viewModel.getPercent();
            }
            if ((dirtyFlags & 0x800102L) != 0 && viewModel != null) {
                viewModelRemains = viewModel.getRemains();
            }
            if ((dirtyFlags & 0x800006L) != 0 && viewModel != null) {
                viewModelStatusLabel = viewModel.getStatusLabel();
            }
            if ((dirtyFlags & 0x804002L) != 0 && viewModel != null) {
                viewModelShowContactUs = viewModel.getShowContactUs();
            }
            if ((dirtyFlags & 0xc00002L) != 0 && viewModel != null) {
                viewModelDownloading = viewModel.getDownloading();
            }
            if ((dirtyFlags & 0xa00002L) != 0 && viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            if ((dirtyFlags & 0x880002L) != 0 && viewModel != null) {
                viewModelRetrying = viewModel.getRetrying();
            }
            if ((dirtyFlags & 0x800082L) != 0 && viewModel != null) {
                viewModelMode = viewModel.getMode();
            }
            if ((dirtyFlags & 0x820002L) != 0 && viewModel != null) {
                viewModelAllowCancel = viewModel.getAllowCancel();
            }
            if ((dirtyFlags & 0x808002L) != 0 && viewModel != null) {
                viewModelShowRetry = viewModel.getShowRetry();
            }
            // Config branch: notOpenedFromExistingProject is true when the config is null or says
            // it was not opened from an existing project. The result is recorded in bit 0x80000000
            // (true) or 0x40000000 (false).
            if ((dirtyFlags & 0x84000aL) != 0) {
                app.tallelor.atd.viewModel.ATDStatusViewModel.Config viewModelConfig = null;
                if (viewModel != null) {
                    viewModelConfig = viewModel.getConfig();
                }
                notOpenedFromExistingProject = !(viewModelConfig != null ? viewModelConfig.getOpenedFromExistingProject() : false);
                if (notOpenedFromExistingProject) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x800022L) != 0) {
                // The status is compared by identity against five enum constants. A null status,
                // or any other state, leaves all five flags false.
                app.tallelor.kit.atd.ATDStatus.State viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStatus();
                }
                viewModelStatusFinalizing = viewModelStatus == app.tallelor.kit.atd.ATDStatus.State.Finalizing;
                viewModelStatusProcessing = viewModelStatus == app.tallelor.kit.atd.ATDStatus.State.Processing;
                viewModelStatusQueued = viewModelStatus == app.tallelor.kit.atd.ATDStatus.State.Queued;
                viewModelStatusCreated = viewModelStatus == app.tallelor.kit.atd.ATDStatus.State.Created;
                viewModelStatusCompleted = viewModelStatus == app.tallelor.kit.atd.ATDStatus.State.Completed;
            }
            if ((dirtyFlags & 0x80000aL) != 0 && viewModel != null) {
                viewModelDownloadComplete = viewModel.getDownloadComplete();
            }
            if ((dirtyFlags & 0x800202L) != 0 && viewModel != null) {
                viewModelProgressLabel = viewModel.getProgressLabel();
            }
            if ((dirtyFlags & 0x802002L) != 0 && viewModel != null) {
                viewModelShowDownloadButton = viewModel.getShowDownloadButton();
            }
            if ((dirtyFlags & 0x800042L) != 0 && viewModel != null) {
                viewModelQueuePosition = viewModel.getQueuePosition();
            }
            if ((dirtyFlags & 0xb00002L) != 0) {
                if (viewModel != null) {
                    viewModelUploading = viewModel.getUploading();
                }
                if (viewModelUploading) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        // With bit 0x1000000 (not uploading) this calls getLoading directly; otherwise it takes
        // viewModelLoading from the branch above.
        boolean loadingWhileNotUploading = (dirtyFlags & 0x1000000L) != 0 && viewModel != null ? viewModel.getLoading() : viewModelLoading;
        // This stays false unless the enabled branch set 0x20000000, in which case it is the
        // negation of isExpired, with false when the view model is null.
        boolean notExpired = (dirtyFlags & 0x20000000L) != 0 ? !(viewModel != null ? viewModel.isExpired() : false) : false;
        // With notOpenedFromExistingProject true (bit 0x80000000), this re-reads
        // getDownloadComplete. Otherwise it is false.
        boolean downloadCompleteForNewProject = (dirtyFlags & 0x80000000L) != 0 ? (viewModel != null ? viewModel.getDownloadComplete() : false) : false;
        // Example: uploading true gives true; uploading false and loading true gives true; both
        // false gives false. The row is also false when none of the upload or loading bits was
        // dirty.
        boolean showProgressRow = (dirtyFlags & 0xb00002L) != 0 ? (!viewModelUploading ? loadingWhileNotUploading : true) : false;
        boolean downloadEnabled = false;
        if ((dirtyFlags & 0x801802L) != 0) {
            // Download is enabled only when the button is enabled and not expired; for example,
            // enabled with isExpired true gives false.
            downloadEnabled = !viewModelDownloadButtonEnabled ? false : notExpired;
        }
        // Create-project is shown only when the dialog was not opened from an existing project and
        // the download is complete. The result is recorded in bit 0x8000000 or 0x4000000 for the
        // open-project check.
        boolean showCreateProject = false;
        if ((dirtyFlags & 0x84000aL) != 0) {
            if (notOpenedFromExistingProject) {
                showCreateProject = downloadCompleteForNewProject;
            }
            if (showCreateProject) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        boolean showOpenProject = (dirtyFlags & 0x8000000L) != 0 && viewModel != null ? viewModel.getHasExistingProject() : false;
        long configDirty = dirtyFlags & 0x84000aL;
        if (configDirty == 0 || !showCreateProject) {
            showOpenProject = false;
        }

        // Hands the current app bar model, possibly null, to the AppBar control.
        if ((dirtyFlags & 0x800003L) != 0) {
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBar);
        }
        if ((dirtyFlags & 0x800402L) != 0) {
            mboundView10.setProgress(viewModelPercent);
        }
        // Status drives visibility: Processing shows mboundView10 and mboundView7, Finalizing
        // mboundView11, Created the upload button mboundView15, Completed mboundView4, and Queued
        // mboundView5.
        if ((dirtyFlags & 0x800022L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView10, viewModelStatusProcessing);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView11, viewModelStatusFinalizing);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView15, viewModelStatusCreated);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView4, viewModelStatusCompleted);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView5, viewModelStatusQueued);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView7, viewModelStatusProcessing);
        }
        if ((dirtyFlags & 0x801802L) != 0) {
            this.mboundView12.setEnabled(downloadEnabled);
        }
        // Click listeners are rewired whenever the view model changes, so each button calls the
        // current view model; with a null view model the adapter gets null actions.
        if ((dirtyFlags & 0x800002L) != 0) {
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView12, viewModelDownload);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView13, viewModelContactUs);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView14, viewModelRetry);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView15, viewModelUpload);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView16, viewModelCancelSeparation);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView17, viewModelOpenProject);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView18, viewModelCreateProject);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView19, viewModelExportTracks);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelDeleteDemix);
        }
        if ((dirtyFlags & 0x802002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView12, viewModelShowDownloadButton);
        }
        if ((dirtyFlags & 0x804002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView13, viewModelShowContactUs);
        }
        if ((dirtyFlags & 0x808002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView14, viewModelShowRetry);
        }
        if ((dirtyFlags & 0x810002L) != 0) {
            this.mboundView15.setEnabled(uploadEnabled);
        }
        if ((dirtyFlags & 0x820002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView16, viewModelAllowCancel);
        }
        // configDirty is the 0x84000a mask computed above; open-project visibility is only written
        // when the config branch ran.
        if (configDirty != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView17, showOpenProject);
        }
        // One value, downloadCompleteForNewProject, drives both the export-tracks button
        // mboundView19 and the delete image button mboundView3.
        if ((dirtyFlags & 0x80000aL) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView18, showCreateProject);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView19, downloadCompleteForNewProject);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView3, downloadCompleteForNewProject);
        }
        if ((dirtyFlags & 0x800006L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelStatusLabel);
        }
        if ((dirtyFlags & 0x880002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView20, viewModelRetrying);
        }
        if ((dirtyFlags & 0xb00002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView21, showProgressRow);
        }
        // The loading value here is loadingWhileNotUploading, so its source depends on the
        // uploading branch bit set earlier.
        if ((dirtyFlags & 0xa00002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView22, loadingWhileNotUploading);
        }
        if ((dirtyFlags & 0xc00002L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView23, viewModelDownloading);
        }
        if ((dirtyFlags & 0x800012L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelComplete);
        }
        if ((dirtyFlags & 0x800042L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelQueuePosition);
        }
        if ((dirtyFlags & 0x800102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelRemains);
        }
        if ((dirtyFlags & 0x800202L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelProgressLabel);
        }
        // Passes the mode enum, possibly null, straight to the ATDModeLabels control.
        if ((dirtyFlags & 0x800082L) != 0) {
            this.typeLabel.setMode(viewModelMode);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the view model that receives the click; it is replaced on each binding pass with a
         * non-null view model.
         */
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        /**
         * Returns null for a null view model, so the click adapter gets no action rather than a
         * stub with no target. executeBindings only calls it with a non-null view model, so value
         * is set before invoke can run.
         */
        public Function0Impl setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Forwards the click to retry. The other stubs follow the same pattern, each calling
            // one view-model action.
            this.value.retry();
            return null;
        }
    }
    /**
     * Same pattern as Function0Impl, forwarding to openProject; bound to mboundView17.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl1 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.openProject();
            return null;
        }
    }
    /**
     * Forwards to deleteDemix; bound to the image button mboundView3.
     */
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl2 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.deleteDemix();
            return null;
        }
    }
    /**
     * Forwards to upload; bound to mboundView15, which is visible only in the Created state.
     */
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl3 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.upload();
            return null;
        }
    }
    /**
     * Forwards to contactUs; bound to mboundView13.
     */
    public static class Function0Impl4 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl4 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.contactUs();
            return null;
        }
    }
    /**
     * Forwards to download; bound to mboundView12, whose enabled state also depends on expiry.
     */
    public static class Function0Impl5 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl5 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.download();
            return null;
        }
    }
    /**
     * Forwards to cancelSeparation; bound to mboundView16, which is visible when getAllowCancel is
     * true.
     */
    public static class Function0Impl6 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl6 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.cancelSeparation();
            return null;
        }
    }
    /**
     * Forwards to createProject; bound to mboundView18.
     */
    public static class Function0Impl7 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl7 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.createProject();
            return null;
        }
    }
    /**
     * Forwards to exportTracks; bound to mboundView19.
     */
    public static class Function0Impl8 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDStatusViewModel value;
        public Function0Impl8 setValue(app.tallelor.atd.viewModel.ATDStatusViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.exportTracks();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
