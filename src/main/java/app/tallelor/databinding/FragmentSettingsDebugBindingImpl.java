/*
 * Binds a debug-settings screen layout to a SettingsDebugViewModel through the AndroidX data
 * binding runtime. The constructor takes 46 view slots from the inflated hierarchy, keeps the
 * slots the superclass does not hold as private fields, and schedules a full rebind. Changes on
 * the view model or on its token-text LiveData arrive through onFieldChange, which sets bits in
 * mDirtyFlags. executeBindings later swaps that mask out under the lock, reads only the view-model
 * values whose bits are set, and pushes them into buttons, switches and text views. Five switches
 * write their state back through inverse listeners, and ten small Function0 classes turn
 * view-model methods into click actions.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds every view reference and listener the layout needs, plus the one dirty mask that
 * coordinates rebinds. Every read and write of that mask after construction happens inside
 * synchronized(this), so observer callbacks on other threads and the UI-thread rebind never lose
 * each other's bits.
 */
public class FragmentSettingsDebugBindingImpl extends FragmentSettingsDebugBinding  {

    /**
     * Null means mapBindings is given no included sub-layouts to resolve. For the same reason,
     * hasPendingBindings only has to look at this binding's own dirty mask.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slots in the bindings array, so mapBindings can place the views it finds
     * by id. The constructor clears the tags of the views in the other slots after it captures
     * them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 44 is passed to the superclass as a LinearLayout and slot 45 as a SwitchCompat.
        // These ids must stay on views of those types, or the casts in the private constructor
        // fail with ClassCastException.
        sViewsWithIds.put(app.tallelor.R.id.debug_settings, 44);
        sViewsWithIds.put(app.tallelor.R.id.debug_waveform_show_chunks, 45);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds bindings[N]. Slots 1, 2, 3, 4, 18, 44 and 45 go to the
     * superclass instead, which is why those numbers never appear among these fields.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.Button mboundView13;
    /**
     * The only two-way switch held in this class rather than the superclass. Its checked state
     * follows viewModel.loopTrainerHitZones, and loopTrainerHitZonesCheckedAttrChanged writes user
     * toggles back to that property.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView14;
    @NonNull
    private final android.widget.Button mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    /**
     * Second two-way switch held here, tied to viewModel.cacheWaveformData through mask 0x242 and
     * cacheWaveformDataCheckedAttrChanged.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView17;
    @NonNull
    private final android.widget.Button mboundView19;
    /**
     * Shows viewModel.seekLockReinforcerDelay. The buttons in slots 19, 21 and 22 around it carry
     * the decrease, increase and reset actions for that value.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.Button mboundView21;
    @NonNull
    private final android.widget.Button mboundView22;
    @NonNull
    private final android.widget.Button mboundView23;
    @NonNull
    private final android.widget.Button mboundView24;
    @NonNull
    private final android.widget.Button mboundView25;
    @NonNull
    private final android.widget.Button mboundView26;
    @NonNull
    private final android.widget.Button mboundView27;
    @NonNull
    private final android.widget.Button mboundView28;
    @NonNull
    private final android.widget.Button mboundView29;
    @NonNull
    private final android.widget.Button mboundView30;
    @NonNull
    private final android.widget.Button mboundView31;
    @NonNull
    private final android.widget.Button mboundView32;
    @NonNull
    private final android.widget.Button mboundView33;
    @NonNull
    private final android.widget.Button mboundView34;
    @NonNull
    private final android.widget.Button mboundView35;
    @NonNull
    private final android.widget.Button mboundView36;
    @NonNull
    private final android.widget.Button mboundView37;
    @NonNull
    private final android.widget.Button mboundView38;
    @NonNull
    private final android.widget.Button mboundView39;
    @NonNull
    private final android.widget.Button mboundView40;
    @NonNull
    private final android.widget.Button mboundView41;
    @NonNull
    private final android.widget.Button mboundView42;
    @NonNull
    private final android.widget.Button mboundView43;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * Shows the current value of the LiveData returned by viewModel.getDebugSpotifyTokenText(). It
     * is refreshed under mask 0x203, so posting a new value updates only this view.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl mReloadPlayerAction;
    /**
     * These cached action wrappers are created lazily, the first time a rebind sees a non-null
     * view model. Later rebinds call setValue on the same instance instead of allocating a new
     * one. A wrapper is only handed to a view right after setValue with a non-null model.
     */
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl1 mSpotifyMakeActiveAndLoadCurrentAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl2 mLaunchReviewPromptAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl3 mSpotifyLoadCurrentAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl4 mUnloadPlayerAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl5 mRunTrackIndexerAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl6 mInjectInvalidSpotifyTokenAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl7 mPublishRefreshTokenAsapAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl8 mSpotifyMakeActiveAction;
    private app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl9 mLaunchReviewUserPromptAction;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener backupsShorterTimesCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when debugBackupsShorterTimes changes its checked state, whether by user touch or
        // by setChecked. It reads the switch's current state and forwards it to the view model.
        @Override
        public void onChange() {
            // Inverse of viewModel.backupsUseShorterTimes
            //         is viewModel.setBackupsUseShorterTimes((boolean) callbackArg_0)
            boolean callbackArg_0 = debugBackupsShorterTimes.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model bound, the toggled state is dropped. A later setViewModel sets
            // bit 0x2, which is in mask 0x206, so the switch is overwritten from the new model on
            // the next rebind.
            if (viewModelJavaLangObjectNull) {
                // viewModel.setBackupsUseShorterTimes(callbackArg_0)
                viewModel.setBackupsUseShorterTimes(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back pattern for debugGeneralDisableAtdStaging and viewModel.stagingEnabled. It
     * reads mViewModel at the moment of the change, so it never needs rewiring when the model is
     * replaced.
     */
    private androidx.databinding.InverseBindingListener stagingEnabledCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.stagingEnabled
            //         is viewModel.setStagingEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = debugGeneralDisableAtdStaging.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setStagingEnabled(callbackArg_0)
                viewModel.setStagingEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Write-back for debugGeneralTestSplashHanup into viewModel.testSplashScreenHangup. The field
     * name is used as it stands in the superclass.
     */
    private androidx.databinding.InverseBindingListener testSplashHangupCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.testSplashScreenHangup
            //         is viewModel.setTestSplashScreenHangup((boolean) callbackArg_0)
            boolean callbackArg_0 = debugGeneralTestSplashHanup.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setTestSplashScreenHangup(callbackArg_0)
                viewModel.setTestSplashScreenHangup(callbackArg_0);
            }
        }
    };
    /**
     * Write-back for mboundView14. It is the private field here, not a superclass view, so it
     * depends on the constructor having assigned mboundView14 before the listener is attached in
     * executeBindings.
     */
    private androidx.databinding.InverseBindingListener loopTrainerHitZonesCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.loopTrainerHitZones
            //         is viewModel.setLoopTrainerHitZones((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView14.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setLoopTrainerHitZones(callbackArg_0)
                viewModel.setLoopTrainerHitZones(callbackArg_0);
            }
        }
    };
    /**
     * Write-back for mboundView17 into viewModel.cacheWaveformData. As with the other four, a
     * change made while the binding has no model is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener cacheWaveformDataCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cacheWaveformData
            //         is viewModel.setCacheWaveformData((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView17.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setCacheWaveformData(callbackArg_0)
                viewModel.setCacheWaveformData(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks root and returns an array of 46 slots, indices 0 to 45. The private
     * constructor casts each slot to its expected view type, so the layout and these casts must
     * agree slot for slot.
     */
    public FragmentSettingsDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to the superclass is the number of observable local fields. It matches id 0,
     * the token LiveData used with updateLiveDataRegistration, and id 1, the view model used with
     * updateRegistration. Raising an id past 1 without changing this count would be out of range.
     */
    private FragmentSettingsDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (android.widget.LinearLayout) bindings[44]
            , (androidx.appcompat.widget.SwitchCompat) bindings[45]
            );
        // Each captured view's tag is reset to null because mapBindings located it by that tag.
        // After this the tags are free for other uses.
        this.backButton.setTag(null);
        this.debugBackupsShorterTimes.setTag(null);
        this.debugGeneralDisableAtdStaging.setTag(null);
        this.debugGeneralTestSplashHanup.setTag(null);
        this.debugSeekLockEnabled.setTag(null);
        // Slot 0 is the layout's root LinearLayout. It has no binding expression of its own, but
        // its tag is still cleared like the others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.SwitchCompat) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.SwitchCompat) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.Button) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.Button) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.Button) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.Button) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.Button) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.Button) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.Button) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.Button) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.Button) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.Button) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.Button) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.Button) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.Button) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.Button) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.Button) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.Button) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.Button) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.Button) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.Button) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (android.widget.Button) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (android.widget.Button) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.Button) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.Button) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up again from that
        // view later.
        setRootTag(root);
        // Starts with a full rebind, so every view is set once before any observable fires. This
        // also replaces the all-ones starting value of mDirtyFlags with the single full-rebind
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, full rebind, and every mask tested in executeBindings includes
                // it, so every branch runs. Assigning rather than OR-ing is enough, because this
                // bit already reaches everything the other bits would.
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules the pending bindings instead of running them now. Several
        // invalidations or property changes in one frame therefore end in a single executeBindings
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means a pass is still owed. The mask is the whole answer because this
        // layout has no included child bindings to ask.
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
        // Only variable id 293 is accepted; it is the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, so the caller learns the layout has
        // no such variable. An object of the wrong type for 293 fails at the cast with
        // ClassCastException.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel ViewModel) {
        // Observes the new view model under local field 1 and drops the registration on the
        // previous one, so onFieldChange case 1 only hears from the current model. Passing null
        // just removes the old observation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every executeBindings mask except the bare 0x200 one. So a new model
            // re-reads all one-way values and click actions, but does not reinstall the inverse
            // listeners, which need no change.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding itself that variable 293 changed. This is separate from
        // the view updates, which come from the dirty bit and rebind.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the registration that fired: 0 is the LiveData given to
        // updateLiveDataRegistration(0, …), and 1 is the model given to updateRegistration(1, …).
        // Returning true makes the runtime request a rebind; an unknown id returns false and
        // nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDebugSpotifyTokenText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDebugSpotifyTokenText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDebugSpotifyTokenText, int fieldId) {
        // Only fieldId 0 marks the token text dirty with bit 0x1. Any other fieldId returns false,
        // so no rebind is requested for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // field ids are the generated BR constants of the bound properties
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel ViewModel, int fieldId) {
        // fieldId 0 is the data binding id for "all properties", so it sets the same 0x2 bit as
        // setViewModel. Each other recognised id sets one bit from the flag map at the end of the
        // file. For example, 19 sets 0x4, which executeBindings tests with 0x206 to re-read
        // backupsUseShorterTimes and re-check its switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 274) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 140) {
            // 140 sets 0x20, loopTrainerHitZones. Only mask 0x222 contains it, so this change
            // re-reads just that property and re-checks mboundView14.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 216) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 215) {
            // 215 sets 0x100, seekLockReinforcerDelay, the one String property among the flagged
            // ones. It drives the text of mboundView20 through mask 0x302.
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Property ids not bound by this layout fall through here, so the model's other
        // notifications cost no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the mask and clears it in one locked step. A change signalled while this
        // method runs sets fresh bits and schedules another pass, instead of being cleared by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default false and null values are used when the view model is null. Switches are
        // unchecked, texts are set to null, and every click action is passed on as null.
        boolean viewModelStagingEnabled = false;
        java.lang.String viewModelSeekLockReinforcerDelay = null;
        boolean viewModelTestSplashScreenHangup = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDebugSpotifyTokenText = null;
        boolean viewModelSeekLockReinforcerEnabled = false;
        boolean viewModelLoopTrainerHitZones = false;
        java.lang.String viewModelDebugSpotifyTokenTextGetValue = null;
        boolean viewModelBackupsUseShorterTimes = false;
        boolean viewModelCacheWaveformData = false;
        // Reads mViewModel once into a local, so the whole pass works on one reference even if
        // setViewModel runs while it is in progress.
        app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelInfo1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelResetSeekLockDelay = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelWarning1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelWarning3 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelError1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelError3 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDebug0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBackPressed = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelInfo2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelInfo0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelVerbose2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDebug3 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelWarning0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelWarning2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelIncreaseSeekLockDelay = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelError0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelSwitchSeekLockEnabled = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelError2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelVerbose1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGenerateTestCrash = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl9 viewModelLaunchReviewUserPromptAndroidViewViewOnClickListener = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelVerbose3 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDecreaseSeekLockDelay = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl6 viewModelInjectInvalidSpotifyTokenANDroidViewViewOnClickListener = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl3 viewModelSpotifyLoadCurrentAndroidViewViewOnClickListener = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDebug2 = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl1 viewModelSpotifyMakeActiveAndLoadCurrentAndroidViewViewOnClickListener = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl5 viewModelRunTrackIndexerAndroidViewViewOnClickListener = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDebug1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelVerbose0 = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl2 viewModelLaunchReviewPromptAndroidViewViewOnClickListener = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl4 viewModelUnloadPlayerAndroidViewViewOnClickListener = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelInfo3 = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl viewModelReloadPlayerAndroidViewViewOnClickListener = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl8 viewModelSpotifyMakeActiveAndroidViewViewOnClickListener = null;
        app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl7 viewModelPublishRefreshTokenASAPAndroidViewViewOnClick = null;

        // 0x3ff covers all ten flag bits and gates only the reads. The view updates further down
        // are gated by their own masks, taken from the same snapshot.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x302 is full rebind, seekLockReinforcerDelay and viewModel together. Trace:
            // fieldId 215 leaves dirtyFlags at 0x100. Since 0x100 & 0x302 is non-zero, this read
            // runs. No other mask except 0x3ff contains 0x100, so only mboundView20 is touched.
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seekLockReinforcerDelay
                        viewModelSeekLockReinforcerDelay = viewModel.getSeekLockReinforcerDelay();
                    }
            }
            // 0x282 adds bit 0x80. This value feeds only the one-way setChecked on
            // debugSeekLockEnabled, which has no inverse listener.
            if ((dirtyFlags & 0x282L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seekLockReinforcerEnabled
                        viewModelSeekLockReinforcerEnabled = viewModel.getSeekLockReinforcerEnabled();
                    }
            }
            if ((dirtyFlags & 0x222L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loopTrainerHitZones
                        viewModelLoopTrainerHitZones = viewModel.getLoopTrainerHitZones();
                    }
            }
            if ((dirtyFlags & 0x212L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.stagingEnabled
                        viewModelStagingEnabled = viewModel.getStagingEnabled();
                    }
            }
            if ((dirtyFlags & 0x20aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.testSplashScreenHangup
                        viewModelTestSplashScreenHangup = viewModel.getTestSplashScreenHangup();
                    }
            }
            // 0x206 pairs bit 0x4 with the model and full-rebind bits. The switch is then updated
            // under the identical mask, so read and write always happen together.
            if ((dirtyFlags & 0x206L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backupsUseShorterTimes
                        viewModelBackupsUseShorterTimes = viewModel.getBackupsUseShorterTimes();
                    }
            }
            if ((dirtyFlags & 0x242L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cacheWaveformData
                        viewModelCacheWaveformData = viewModel.getCacheWaveformData();
                    }
            }
            // 0x203 adds bit 0x1, so a new value posted to the LiveData reaches here without
            // re-reading any of the model's other properties.
            if ((dirtyFlags & 0x203L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.debugSpotifyTokenText
                        viewModelDebugSpotifyTokenText = viewModel.getDebugSpotifyTokenText();
                    }
                    // Moves the observer to whatever LiveData the model returns now, and removes
                    // it when that is null. Later changes to that LiveData then arrive as
                    // onFieldChange with localFieldId 0. It runs even with no model, so the old
                    // observation is dropped.
                    updateLiveDataRegistration(0, viewModelDebugSpotifyTokenText);


                    // The LiveData may exist but still hold null. In that case setText receives
                    // null and the view is cleared.
                    if (viewModelDebugSpotifyTokenText != null) {
                        // read viewModel.debugSpotifyTokenText.getValue()
                        viewModelDebugSpotifyTokenTextGetValue = viewModelDebugSpotifyTokenText.getValue();
                    }
            }
            // Click actions depend only on which model is bound. So they are refreshed on a new
            // model or a full rebind, never on a single property change. Method references go
            // through wrappers: null with no model, otherwise the cached instance re-pointed by
            // setValue.
            if ((dirtyFlags & 0x202L) != 0) {

                    // Unlike the wrappers, these getters return Function0 values that the model
                    // supplies itself. Whatever they return, including null, is passed to the
                    // click adapter unchanged.
                    if (viewModel != null) {
                        // read viewModel.verbose2
                        viewModelVerbose2 = viewModel.getVerbose2();
                        // read viewModel.info1
                        viewModelInfo1 = viewModel.getInfo1();
                        // read viewModel.resetSeekLockDelay
                        viewModelResetSeekLockDelay = viewModel.getResetSeekLockDelay();
                        // read viewModel.switchSeekLockEnabled
                        viewModelSwitchSeekLockEnabled = viewModel.getSwitchSeekLockEnabled();
                        // read viewModel.debug2
                        viewModelDebug2 = viewModel.getDebug2();
                        // read viewModel.warning1
                        viewModelWarning1 = viewModel.getWarning1();
                        // read viewModel.warning3
                        viewModelWarning3 = viewModel.getWarning3();
                    }
                    // read viewModel::reloadPlayer
                    viewModelReloadPlayerAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mReloadPlayerAction == null) ? (mReloadPlayerAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl()) : mReloadPlayerAction).setValue(viewModel)));
                    // read viewModel::spotifyMakeActiveAndLoadCurrent
                    viewModelSpotifyMakeActiveAndLoadCurrentAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mSpotifyMakeActiveAndLoadCurrentAction == null) ? (mSpotifyMakeActiveAndLoadCurrentAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl1()) : mSpotifyMakeActiveAndLoadCurrentAction).setValue(viewModel)));

                    if (viewModel != null) {
                        // read viewModel.info2
                        viewModelInfo2 = viewModel.getInfo2();
                        // read viewModel.info0
                        viewModelInfo0 = viewModel.getInfo0();
                    }
                    // read viewModel::launchReviewPrompt
                    viewModelLaunchReviewPromptAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mLaunchReviewPromptAction == null) ? (mLaunchReviewPromptAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl2()) : mLaunchReviewPromptAction).setValue(viewModel)));
                    // read viewModel::spotifyLoadCurrent
                    viewModelSpotifyLoadCurrentAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mSpotifyLoadCurrentAction == null) ? (mSpotifyLoadCurrentAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl3()) : mSpotifyLoadCurrentAction).setValue(viewModel)));

                    // The order of these reads has no effect on the result. Each getter fills its
                    // own local, and nothing is applied to the views until the whole block
                    // finishes.
                    if (viewModel != null) {
                        // read viewModel.increaseSeekLockDelay
                        viewModelIncreaseSeekLockDelay = viewModel.getIncreaseSeekLockDelay();
                        // read viewModel.debug3
                        viewModelDebug3 = viewModel.getDebug3();
                    }
                    // read viewModel::unloadPlayer
                    viewModelUnloadPlayerAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mUnloadPlayerAction == null) ? (mUnloadPlayerAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl4()) : mUnloadPlayerAction).setValue(viewModel)));

                    if (viewModel != null) {
                        // read viewModel.warning0
                        viewModelWarning0 = viewModel.getWarning0();
                        // read viewModel.warning2
                        viewModelWarning2 = viewModel.getWarning2();
                    }
                    // read viewModel::runTrackIndexer
                    viewModelRunTrackIndexerAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mRunTrackIndexerAction == null) ? (mRunTrackIndexerAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl5()) : mRunTrackIndexerAction).setValue(viewModel)));
                    // read viewModel::injectInvalidSpotifyToken
                    viewModelInjectInvalidSpotifyTokenANDroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mInjectInvalidSpotifyTokenAction == null) ? (mInjectInvalidSpotifyTokenAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl6()) : mInjectInvalidSpotifyTokenAction).setValue(viewModel)));

                    if (viewModel != null) {
                        // read viewModel.generateTestCrash
                        viewModelGenerateTestCrash = viewModel.getGenerateTestCrash();
                        // read viewModel.backPressed
                        viewModelBackPressed = viewModel.getBackPressed();
                        // read viewModel.error0
                        viewModelError0 = viewModel.getError0();
                        // read viewModel.error2
                        viewModelError2 = viewModel.getError2();
                    }
                    // read viewModel::publishRefreshTokenASAP
                    viewModelPublishRefreshTokenASAPAndroidViewViewOnClick = (((viewModel == null)) ? (null) : (((mPublishRefreshTokenAsapAction == null) ? (mPublishRefreshTokenAsapAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl7()) : mPublishRefreshTokenAsapAction).setValue(viewModel)));

                    // The debug, verbose, info, warning and error getters each come in indices 0
                    // to 3. Together they feed the 20 buttons in slots 24 to 43.
                    if (viewModel != null) {
                        // read viewModel.debug1
                        viewModelDebug1 = viewModel.getDebug1();
                        // read viewModel.verbose1
                        viewModelVerbose1 = viewModel.getVerbose1();
                        // read viewModel.verbose3
                        viewModelVerbose3 = viewModel.getVerbose3();
                        // read viewModel.info3
                        viewModelInfo3 = viewModel.getInfo3();
                        // read viewModel.decreaseSeekLockDelay
                        viewModelDecreaseSeekLockDelay = viewModel.getDecreaseSeekLockDelay();
                    }
                    // read viewModel::spotifyMakeActive
                    viewModelSpotifyMakeActiveAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mSpotifyMakeActiveAction == null) ? (mSpotifyMakeActiveAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl8()) : mSpotifyMakeActiveAction).setValue(viewModel)));
                    // read viewModel::launchReviewUserPrompt
                    viewModelLaunchReviewUserPromptAndroidViewViewOnClickListener = (((viewModel == null)) ? (null) : (((mLaunchReviewUserPromptAction == null) ? (mLaunchReviewUserPromptAction = new app.tallelor.databinding.FragmentSettingsDebugBindingImpl.Function0Impl9()) : mLaunchReviewUserPromptAction).setValue(viewModel)));

                    // Last of the getters. After this block, each local that the 0x202 branch
                    // below uses has been assigned, or left null when there is no model.
                    if (viewModel != null) {
                        // read viewModel.error1
                        viewModelError1 = viewModel.getError1();
                        // read viewModel.error3
                        viewModelError3 = viewModel.getError3();
                        // read viewModel.verbose0
                        viewModelVerbose0 = viewModel.getVerbose0();
                        // read viewModel.debug0
                        viewModelDebug0 = viewModel.getDebug0();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x202L) != 0) {
            // api target 1

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.backButton, viewModelBackPressed);
            // debugSeekLockEnabled is a switch, but it gets a click action instead of an inverse
            // listener. Its checked state comes one way from seekLockReinforcerEnabled under mask
            // 0x282, so it shows the model's value only once the model reports that property.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.debugSeekLockEnabled, viewModelSwitchSeekLockEnabled);
            // Wrapper actions and plain Function0 getters go through the same adapter. Slots 10 to
            // 13 are wired to spotifyLoadCurrent, spotifyMakeActiveAndLoadCurrent,
            // publishRefreshTokenASAP and injectInvalidSpotifyToken, in that order.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView10, viewModelSpotifyLoadCurrentAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView11, viewModelSpotifyMakeActiveAndLoadCurrentAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView12, viewModelPublishRefreshTokenASAPAndroidViewViewOnClick);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView13, viewModelInjectInvalidSpotifyTokenANDroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView15, viewModelUnloadPlayerAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView16, viewModelReloadPlayerAndroidViewViewOnClickListener);
            // Slots 19, 21 and 22 run the decrease, increase and reset delay actions. The new
            // delay reaches mboundView20 only when the model reports property 215, which sets
            // 0x100.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView19, viewModelDecreaseSeekLockDelay);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView21, viewModelIncreaseSeekLockDelay);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView22, viewModelResetSeekLockDelay);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView23, viewModelGenerateTestCrash);
            // Slots 24 to 43 take the twenty level actions in five groups of four: debug 24 to 27,
            // verbose 28 to 31, info 32 to 35, warning 36 to 39, error 40 to 43.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView24, viewModelDebug0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView25, viewModelDebug1);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView26, viewModelDebug2);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView27, viewModelDebug3);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView28, viewModelVerbose0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView29, viewModelVerbose1);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView30, viewModelVerbose2);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView31, viewModelVerbose3);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView32, viewModelInfo0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView33, viewModelInfo1);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView34, viewModelInfo2);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView35, viewModelInfo3);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView36, viewModelWarning0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView37, viewModelWarning1);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView38, viewModelWarning2);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView39, viewModelWarning3);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView40, viewModelError0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView41, viewModelError1);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView42, viewModelError2);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView43, viewModelError3);
            // Slots 5, 6, 7 and 9 take launchReviewPrompt, launchReviewUserPrompt, runTrackIndexer
            // and spotifyMakeActive. Slot 8 between them is the token text view.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView5, viewModelLaunchReviewPromptAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView6, viewModelLaunchReviewUserPromptAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView7, viewModelRunTrackIndexerAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView9, viewModelSpotifyMakeActiveAndroidViewViewOnClickListener);
        }
        // The adapter calls setChecked only when the state differs from the view's current one.
        // That is what keeps a user toggle from echoing back through the inverse listener into the
        // model a second time.
        if ((dirtyFlags & 0x206L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.debugBackupsShorterTimes, viewModelBackupsUseShorterTimes);
        }
        // Inverse listeners are installed only on a full rebind, mask 0x200 with no model bit.
        // They look up mViewModel when they fire, so nothing needs rewiring when the model
        // changes. The null OnCheckedChangeListener means no extra user callback is attached.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            // Inverse Binding Event Handlers
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.debugBackupsShorterTimes, (android.widget.CompoundButton.OnCheckedChangeListener)null, backupsShorterTimesCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.debugGeneralDisableAtdStaging, (android.widget.CompoundButton.OnCheckedChangeListener)null, stagingEnabledCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.debugGeneralTestSplashHanup, (android.widget.CompoundButton.OnCheckedChangeListener)null, testSplashHangupCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView14, (android.widget.CompoundButton.OnCheckedChangeListener)null, loopTrainerHitZonesCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView17, (android.widget.CompoundButton.OnCheckedChangeListener)null, cacheWaveformDataCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x212L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.debugGeneralDisableAtdStaging, viewModelStagingEnabled);
        }
        if ((dirtyFlags & 0x20aL) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.debugGeneralTestSplashHanup, viewModelTestSplashScreenHangup);
        }
        // The switch that uses a click action still receives its checked state here. Bit 0x80 or a
        // new model both re-apply it.
        if ((dirtyFlags & 0x282L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.debugSeekLockEnabled, viewModelSeekLockReinforcerEnabled);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView14, viewModelLoopTrainerHitZones);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView17, viewModelCacheWaveformData);
        }
        // The delay text is applied under the same 0x302 mask as its read. So a rebind never sets
        // the view from a value it did not read in this pass.
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, viewModelSeekLockReinforcerDelay);
        }
        // Applies the token text taken from getValue. The mask matches the LiveData read above, so
        // a LiveData update alone refreshes this view.
        if ((dirtyFlags & 0x203L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDebugSpotifyTokenTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The model this action calls. It is overwritten on each rebind that sees a non-null
         * model, and it is left as it was when the model becomes null.
         */
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        /**
         * Returns null for a null model, so the result can be assigned straight to a listener
         * local. For any other model it returns this, keeping one instance per action.
         */
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Calls the model set by the last setValue. The binding only hands this wrapper to a
            // view right after setValue with a non-null model. This one is wired to slot 16.
            this.value.reloadPlayer();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling spotifyMakeActiveAndLoadCurrent. It is cached in
     * mSpotifyMakeActiveAndLoadCurrentAction and wired to slot 11.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.spotifyMakeActiveAndLoadCurrent();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling launchReviewPrompt, wired to slot 5.
     */
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl2 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.launchReviewPrompt();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling spotifyLoadCurrent, wired to slot 10.
     */
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl3 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.spotifyLoadCurrent();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling unloadPlayer, wired to slot 15. Slot 16 next to it reloads the
     * player.
     */
    public static class Function0Impl4 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl4 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.unloadPlayer();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling runTrackIndexer, wired to slot 7.
     */
    public static class Function0Impl5 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl5 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.runTrackIndexer();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling injectInvalidSpotifyToken, wired to slot 13.
     */
    public static class Function0Impl6 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl6 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.injectInvalidSpotifyToken();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling publishRefreshTokenASAP. It is cached in
     * mPublishRefreshTokenAsapAction and wired to slot 12.
     */
    public static class Function0Impl7 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl7 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.publishRefreshTokenASAP();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling spotifyMakeActive, wired to slot 9.
     */
    public static class Function0Impl8 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl8 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.spotifyMakeActive();
            return null;
        }
    }
    /**
     * Same wrapper shape, calling launchReviewUserPrompt, wired to slot 6.
     */
    public static class Function0Impl9 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value;
        public Function0Impl9 setValue(app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.launchReviewUserPrompt();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.debugSpotifyTokenText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.backupsUseShorterTimes
        flag 3 (0x8L): viewModel.testSplashScreenHangup
        flag 4 (0x10L): viewModel.stagingEnabled
        flag 5 (0x20L): viewModel.loopTrainerHitZones
        flag 6 (0x40L): viewModel.cacheWaveformData
        flag 7 (0x80L): viewModel.seekLockReinforcerEnabled
        flag 8 (0x100L): viewModel.seekLockReinforcerDelay
        flag 9 (0x200L): full rebind
    flag mapping end*/
}
