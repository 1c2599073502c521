/*
 * Binds the settings screen's views to a SettingsViewModel and its accounts, experimental,
 * appearance, playback, backups and about child view models. A change reported by any observed
 * object sets a bit in mDirtyFlags. executeBindings later takes and clears those bits, re-reads
 * only the values whose masks match, re-registers the child objects it fetched and pushes the
 * results into the views. Five switches write back through inverse listeners, ten click targets
 * and one long-click target route through numbered callbacks, and four cached Function0 wrappers
 * back the remaining buttons. Until setViewModel supplies a view model, reads fall back to null or
 * false and clicks do nothing.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.generated.callback.OnClickListener;
import app.tallelor.generated.callback.OnLongClickListener;
import app.tallelor.kit.model.settings.ApplicationSettings;
import app.tallelor.kit.util.Chords;
import app.tallelor.viewmodels.dialog.settings.AppearanceSettingsViewModel;
import app.tallelor.viewmodels.dialog.settings.BackupSettingsViewModel;
import app.tallelor.viewmodels.dialog.settings.ExperimentalSettingsViewModel;
import app.tallelor.viewmodels.dialog.settings.PlaybackSettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements both callback listener interfaces so the shared click objects built in the
 * constructor can call back into _internalCallbackOnClick and _internalCallbackOnLongClick with
 * their source id. This binding is the only place those ids are turned into view-model calls.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Left null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids that carry no binding expressions to slots 36 to 39 of the bindings array
     * so that mapBindings still collects them. The constructor hands these slots to the superclass
     * and never binds any value to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 36);
        sViewsWithIds.put(R.id.backButton, 37);
        sViewsWithIds.put(R.id.helpButton, 38);
        sViewsWithIds.put(R.id.install_id_label, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Switch two-way bound to playback.pauseAtEndOfSong. executeBindings sets its checked state,
     * and mboundView10androidCheckedAttrChanged writes user toggles back.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView10;
    /**
     * Switch two-way bound to appearance.cpuSleep, with its write-back handled by
     * mboundView11androidCheckedAttrChanged.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView11;
    /**
     * Click source id 2, which calls backups.loadSubscription. Its visibility goes through
     * booleanToGone with hasSubscription.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Fed hasSubscription through booleanToVisible, the opposite adapter to the one mboundView13
     * uses for the same value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.ImageButton mboundView15;
    /**
     * Click source id 4, which calls decrementShortBackups. Its enabled state follows
     * canShortBackupDecrement.
     */
    @NonNull
    private final android.widget.ImageButton mboundView16;
    /**
     * Shows the backups shortBackupMax string, or null when there is no backups object.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Click source id 5, which calls incrementShortBackups. Its enabled state follows
     * canShortBackupIncrement.
     */
    @NonNull
    private final android.widget.ImageButton mboundView18;
    /**
     * Click source id 6, which calls startBackupEnableProcess. It is passed hasLongBackupFolder
     * through booleanToGone.
     */
    @NonNull
    private final android.widget.Button mboundView19;
    /**
     * Passed hasLongBackupFolder through booleanToVisible, paired against mboundView19.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    /**
     * Shows longBackupDirectory from the backups view model.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * Click source id 7, which calls showLongBackupHelp. Mirrors mboundView15, which is id 3 for
     * the short-backup help.
     */
    @NonNull
    private final android.widget.ImageButton mboundView22;
    /**
     * Click source id 8, which calls decrementLongBackups. Enabled from showLongBackupDecrement.
     */
    @NonNull
    private final android.widget.ImageButton mboundView23;
    /**
     * Shows the backups longBackupMax string.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Click source id 9, which calls incrementLongBackups. Enabled from showLongBackupIncrement.
     */
    @NonNull
    private final android.widget.ImageButton mboundView25;
    /**
     * Click source id 10, which calls disableLongTermBackups. It is passed hasLongBackupFolder
     * through booleanToVisible.
     */
    @NonNull
    private final android.widget.Button mboundView26;
    /**
     * Click source id 11, which calls manageBackups. No view-model value affects this button.
     */
    @NonNull
    private final android.widget.Button mboundView27;
    /**
     * Shows the installation id read from the about view model.
     */
    @NonNull
    private final android.widget.TextView mboundView28;
    /**
     * Shows the version info string read from the about view model.
     */
    @NonNull
    private final android.widget.TextView mboundView30;
    /**
     * Switch two-way bound to experimental.appleMusicEnabled.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView31;
    /**
     * Switch two-way bound to experimental.spotifyEnabled.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView32;
    /**
     * Passed the top-level showLoading flag through booleanToVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView35;
    /**
     * Passed accounts.authenticated through booleanToVisible, the same value and adapter as
     * mboundView6.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the accounts email and is the sole long-click target. It is long-clickable only while
     * accounts.allowDebug is true.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Switch two-way bound to playback.saveLastPlayedPosition.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each click listener carries the source id that _internalCallbackOnClick switches on. Ids 1
     * to 11 go to mCallback10 through mCallback20, so every field number is nine above its id; for
     * example, mCallback15 is id 6, which starts the backup enable process.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * The only long-click listener, with id 1. It is attached to mboundView6 and its result comes
     * from _internalCallbackOnLongClick.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // cached function wrappers for the click actions
    private Function0Impl2 mViewModelAboutCopyInstallIdKotlinJvmFunctionsFunction0;
    /**
     * Each wrapper is created the first time executeBindings needs it and then kept in its field.
     * Later binds only change its target through setValue, so actionToClickListener receives the
     * same instance across rebinds.
     */
    private Function0Impl1 mViewModelAboutExportLogFileKotlinJvmFunctionsFunction0;
    private Function0Impl3 mViewModelAccountsLogoutKotlinJvmFunctionsFunction0;
    private Function0Impl mViewModelAccountsSignInWithGoogleKotlinJvmFunctionsFunction0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView10androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView10's checked state changes. It copies isChecked into the current
        // playback view model and does nothing if mViewModel or its playback child is null, so a
        // toggle before setViewModel is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of playback.pauseAtEndOfSong
            boolean playbackPauseAtEndOfSong = mboundView10.isChecked();
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {


                // viewModel.getPlayback()
                PlaybackSettingsViewModel viewModelGetPlayback = viewModel.getPlayback();
                // viewModel.getPlayback() != null
                if (viewModelGetPlayback != null) {

                    // viewModel.getPlayback().setPauseAtEndOfSong(playbackPauseAtEndOfSong)
                    viewModelGetPlayback.setPauseAtEndOfSong(playbackPauseAtEndOfSong);
                }
            }
        }
    };
    /**
     * Same write-back pattern for mboundView11: the checked state goes into appearance.setCpuSleep
     * when both the view model and its appearance child are present.
     */
    private androidx.databinding.InverseBindingListener mboundView11androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of appearance.cpuSleep
            boolean appearanceCpuSleep = mboundView11.isChecked();
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {


                // viewModel.getAppearance()
                AppearanceSettingsViewModel viewModelGetAppearance = viewModel.getAppearance();
                // viewModel.getAppearance() != null
                if (viewModelGetAppearance != null) {

                    // viewModel.getAppearance().setCpuSleep(appearanceCpuSleep)
                    viewModelGetAppearance.setCpuSleep(appearanceCpuSleep);
                }
            }
        }
    };
    /**
     * Writes mboundView31's checked state into experimental.setAppleMusicEnabled. Skipped when
     * either link in the chain is null.
     */
    private androidx.databinding.InverseBindingListener mboundView31androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of experimental.appleMusicEnabled
            boolean experimentalAppleMusicEnabled = mboundView31.isChecked();
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {


                // viewModel.getExperimental()
                ExperimentalSettingsViewModel viewModelGetExperimental = viewModel.getExperimental();
                // viewModel.getExperimental() != null
                if (viewModelGetExperimental != null) {

                    // viewModel.getExperimental().setAppleMusicEnabled(experimentalAppleMusicEnabled)
                    viewModelGetExperimental.setAppleMusicEnabled(experimentalAppleMusicEnabled);
                }
            }
        }
    };
    /**
     * Writes mboundView32's checked state into experimental.setSpotifyEnabled, under the same null
     * checks as the other switches.
     */
    private androidx.databinding.InverseBindingListener mboundView32androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of experimental.spotifyEnabled
            boolean experimentalSpotifyEnabled = mboundView32.isChecked();
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {


                // viewModel.getExperimental()
                ExperimentalSettingsViewModel viewModelGetExperimental = viewModel.getExperimental();
                // viewModel.getExperimental() != null
                if (viewModelGetExperimental != null) {

                    // viewModel.getExperimental().setSpotifyEnabled(experimentalSpotifyEnabled)
                    viewModelGetExperimental.setSpotifyEnabled(experimentalSpotifyEnabled);
                }
            }
        }
    };
    /**
     * Writes mboundView9's checked state into playback.setSaveLastPlayedPosition, under the same
     * null checks.
     */
    private androidx.databinding.InverseBindingListener mboundView9androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of playback.saveLastPlayedPosition
            boolean playbackSaveLastPlayedPosition = mboundView9.isChecked();
            // viewModel
            app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {


                // viewModel.getPlayback()
                PlaybackSettingsViewModel viewModelGetPlayback = viewModel.getPlayback();
                // viewModel.getPlayback() != null
                if (viewModelGetPlayback != null) {

                    // viewModel.getPlayback().setSaveLastPlayedPosition(playbackSaveLastPlayedPosition)
                    viewModelGetPlayback.setSaveLastPlayedPosition(playbackSaveLastPlayedPosition);
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the single
     * bit 0x1000000. Bits 0x1 to 0x40 mark a whole object as changed (accounts, experimental,
     * appearance, playback, backups, about, view model). Bits 0x80 to 0x800000 mark single
     * properties. Bit 0x1000000 appears in every mask, so it forces every block of executeBindings
     * to run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and fills a 40-slot array, placing each view by its binding tag or by
     * the sViewsWithIds id map, before the private constructor casts each slot.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots. It matches registration ids 0 to 6 used by
        // updateRegistration and onFieldChange. The array indexes cast here must match the
        // layout's view types, or the cast fails at construction.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageButton) bindings[37]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Button) bindings[34]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Button) bindings[33]
            , (android.widget.ImageButton) bindings[38]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[1]
            );
        // Clears the tag that mapBindings used to find each bound view once that view is held in a
        // field.
        this.accountsLoginGoogleButton.setTag(null);
        this.accountsLogoutButton.setTag(null);
        this.chordLabelsSection.setTag(null);
        this.debugButton.setTag(null);
        this.deviceSleepSelection.setTag(null);
        this.exportLogButton.setTag(null);
        this.installIdCopyButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.SwitchCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.SwitchCompat) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ImageButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.ImageButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.ImageButton) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.ImageButton) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.Button) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.Button) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (androidx.appcompat.widget.SwitchCompat) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.SwitchCompat) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.SwitchCompat) bindings[9];
        this.mboundView9.setTag(null);
        this.queueRepeatSelection.setTag(null);
        this.sectionOverlaySelection.setTag(null);
        this.themeSelection.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from it.
        setRootTag(root);
        // listeners
        mCallback15 = new app.tallelor.generated.callback.OnClickListener(this, 6);
        mCallback11 = new app.tallelor.generated.callback.OnClickListener(this, 2);
        mCallback19 = new app.tallelor.generated.callback.OnClickListener(this, 10);
        mCallback16 = new app.tallelor.generated.callback.OnClickListener(this, 7);
        mCallback12 = new app.tallelor.generated.callback.OnClickListener(this, 3);
        mCallback17 = new app.tallelor.generated.callback.OnClickListener(this, 8);
        mCallback13 = new app.tallelor.generated.callback.OnClickListener(this, 4);
        mCallback20 = new app.tallelor.generated.callback.OnClickListener(this, 11);
        mCallback14 = new app.tallelor.generated.callback.OnClickListener(this, 5);
        mCallback10 = new app.tallelor.generated.callback.OnLongClickListener(this, 1);
        mCallback18 = new app.tallelor.generated.callback.OnClickListener(this, 9);
        // Schedules the first full bind. Without it, no view would receive values or listeners
        // until some observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Any pending bits are dropped because the full-rebind bit
        // already covers every block.
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        // Asks for executeBindings to run. The run happens later, so several changes made in a row
        // are merged into one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This includes the full-rebind bit set in the
            // constructor, so a fresh binding reports true until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the view-model variable id, 293. Any other id returns false and changes
     * nothing, which lets the caller tell that this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.settings.SettingsViewModel ViewModel) {
        // Moves observation slot 6 to the new object so its changes reach onChangeViewModel, and
        // the previous object in that slot stops being observed. Passing null just leaves the slot
        // empty.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask that reads through the view model, so replacing it
            // refreshes every dependent view.
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners on this binding that variable 293, the same id setVariable accepts,
        // has a new value.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot id given to updateRegistration in executeBindings: 0 accounts, 1
        // experimental, 2 appearance, 3 playback, 4 backups, 5 about, 6 the view model. A true
        // result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccounts((app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelExperimental((app.tallelor.viewmodels.dialog.settings.ExperimentalSettingsViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelAppearance((app.tallelor.viewmodels.dialog.settings.AppearanceSettingsViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelPlayback((app.tallelor.viewmodels.dialog.settings.PlaybackSettingsViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelBackups((app.tallelor.viewmodels.dialog.settings.BackupSettingsViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelAbout((app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel) object, fieldId);
            case 6 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.settings.SettingsViewModel) object, fieldId);
        }
        // An unknown slot id marks nothing and triggers no rebind.
        return false;
    }
    /**
     * A fieldId of 0 means the whole accounts object reported a change, which sets its object bit
     * 0x1. Ids 15 and 73 set only the authenticated or email bit, so only the views reading that
     * property refresh. Any other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelAccounts(app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel ViewModelAccounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // authenticated
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // email
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes set 0x2. The appleMusicEnabled and spotifyEnabled ids set 0x200 and
     * 0x400, which refresh only mboundView31 and mboundView32 respectively.
     */
    private boolean onChangeViewModelExperimental(app.tallelor.viewmodels.dialog.settings.ExperimentalSettingsViewModel ViewModelExperimental, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // appleMusicEnabled
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // spotifyEnabled
        else if (fieldId == 251) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes set 0x4. Only cpuSleep has its own bit, 0x800. The spinner adapters and
     * selection listeners have none, so they refresh only when the whole appearance object changes
     * or a full rebind runs.
     */
    private boolean onChangeViewModelAppearance(app.tallelor.viewmodels.dialog.settings.AppearanceSettingsViewModel ViewModelAppearance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // cpuSleep
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes set 0x8. saveLastPlayedPosition and pauseAtEndOfSong get 0x1000 and
     * 0x2000. The queue-repeat adapter and listener have no bit of their own.
     */
    private boolean onChangeViewModelPlayback(app.tallelor.viewmodels.dialog.settings.PlaybackSettingsViewModel ViewModelPlayback, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // saveLastPlayedPosition
        else if (fieldId == 206) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // pauseAtEndOfSong
        else if (fieldId == 165) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes set 0x10. Each of the nine backups properties listed below gets its own
     * bit from 0x4000 to 0x400000, so a single property change updates just the views that read
     * it.
     */
    private boolean onChangeViewModelBackups(app.tallelor.viewmodels.dialog.settings.BackupSettingsViewModel ViewModelBackups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // hasSubscription
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // canShortBackupDecrement
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // shortBackupMax
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // canShortBackupIncrement
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // hasLongBackupFolder
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // longBackupDirectory
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // showLongBackupDecrement
        else if (fieldId == 231) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // longBackupMax
        else if (fieldId == 137) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // showLongBackupIncrement
        else if (fieldId == 232) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change is recognised here. Installation id, version info and the two
     * about actions therefore refresh only through 0x20, 0x40 or a full rebind.
     */
    private boolean onChangeViewModelAbout(app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel ViewModelAbout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x40, the same bit setViewModel uses. showLoading gets 0x800000,
     * which refreshes only mboundView35.
     */
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.settings.SettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // showLoading
        else if (fieldId == 230) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared under the lock. A change that arrives while this
        // method runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null or false. When a parent object is null, or a block is
        // skipped, the matching output block still has a defined value; skipped values are never
        // written, because their output blocks use the same masks.
        android.widget.SpinnerAdapter viewModelQueueRepeatAdapter = null;
        app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel viewModelAccounts = null;
        app.tallelor.viewmodels.dialog.settings.ExperimentalSettingsViewModel viewModelExperimental = null;
        app.tallelor.controls.spinner.ListSpinnerAdapter<Chords.Type> viewModelChordLabelsAdapter = null;
        app.tallelor.viewmodels.dialog.settings.AppearanceSettingsViewModel viewModelAppearance = null;
        java.lang.String viewModelLongBackupMax = null;
        boolean viewModelCpuSleep = false;
        boolean viewModelHasLongBackupFolder = false;
        java.lang.String viewModelVersionInfo = null;
        boolean viewModelCanShortBackupDecrement = false;
        app.tallelor.ui.adapters.OnEnumSelectedListener<ApplicationSettings.SectionOverlay> viewModelOnSectionOverlaySelectedListener = null;
        app.tallelor.viewmodels.dialog.settings.SettingsViewModel viewModel = mViewModel;
        boolean viewModelAppleMusicEnabled = false;
        boolean viewModelAllowDebug = false;
        boolean viewModelAccountsAllowDebug = false;
        String viewModelGetEmail = null;
        app.tallelor.controls.spinner.ListSpinnerAdapter<ApplicationSettings.DeviceSleep> viewModelDeviceSleepAdapter = null;
        android.widget.SpinnerAdapter viewModelThemeAdapter = null;
        boolean viewModelAuthenticated = false;
        android.widget.SpinnerAdapter viewModelSectionOverlayAdapter = null;
        app.tallelor.ui.adapters.OnEnumSelectedListener<ApplicationSettings.Theme> viewModelOnThemeSelectedListener = null;
        boolean viewModelShowLoading = false;
        app.tallelor.viewmodels.dialog.settings.PlaybackSettingsViewModel viewModelPlayback = null;
        app.tallelor.ui.adapters.OnEnumSelectedListener<app.tallelor.kit.conductor.PlaybackSettings.Repeat> viewModelOnQueueRepeatSelectedListener = null;
        boolean viewModelPlaybackPauseAtEndOfSong = false;
        java.lang.String viewModelShortBackupMax = null;
        java.lang.String viewModelGetInstallationId = null;
        boolean viewModelPlaybackSaveLastPlayedPosition = false;
        boolean viewModelShowLongBackupIncrement = false;
        Function0Impl1 viewModelExportLogClick = null;
        Function0Impl viewModelSignInClick = null;
        boolean viewModelSpotifyEnabled = false;
        app.tallelor.viewmodels.dialog.settings.BackupSettingsViewModel viewModelBackups = null;
        java.lang.String viewModelLongBackupDirectory = null;
        boolean viewModelCanShortBackupIncrement = false;
        boolean viewModelHasSubscription = false;
        Function0Impl2 viewModelCopyInstallIdClick = null;
        app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel viewModelAbout = null;
        Function0Impl3 viewModelLogoutClick = null;
        boolean viewModelShowLongBackupDecrement = false;

        // 0x1ffffff covers all 25 flag bits, so this gate is false only when nothing is pending.
        if ((dirtyFlags & 0x1ffffffL) != 0) {


            // allowDebug has no property bit. It refreshes only when the view model is replaced or
            // a full rebind runs.
            if ((dirtyFlags & 0x1000040L) != 0) {


                // read viewModel != null ? viewModel.getAllowDebug() : false
                viewModelAllowDebug = (((viewModel) != null) ? (viewModel.getAllowDebug()) : (false));
            }
            // The accounts object is fetched when the object itself, authenticated, email, the
            // view model or the full bit is set. For example, an email change alone (0x100) passes
            // this mask and the 0x1000141 check below, but not the 0x1000041 or 0x10000c1 checks.
            if ((dirtyFlags & 0x10001c1L) != 0) {

                    // read viewModel != null ? viewModel.getAccounts() : null
                    viewModelAccounts = ((viewModel) != null) ? (viewModel.getAccounts()) : (null);
                // Re-points slot 0 at whatever object was just read, so observation follows a
                // replaced accounts object. A null value leaves the slot unobserved.
                updateRegistration(0, viewModelAccounts);


                // Both click wrappers and accounts.allowDebug depend only on which accounts object
                // is current, so they refresh on 0x1, 0x40 or the full bit.
                if ((dirtyFlags & 0x1000041L) != 0) {

                    // When accounts is null, both click locals stay null, so actionToClickListener
                    // receives no action for the login and logout buttons.
                    if (viewModelAccounts != null) {
                        // read viewModel.getAccounts()::signInWithGoogle
                        viewModelSignInClick = (((mViewModelAccountsSignInWithGoogleKotlinJvmFunctionsFunction0 == null) ? (mViewModelAccountsSignInWithGoogleKotlinJvmFunctionsFunction0 = new Function0Impl()) : (mViewModelAccountsSignInWithGoogleKotlinJvmFunctionsFunction0)).setValue(viewModelAccounts));
                        // read viewModel.getAccounts().getAllowDebug()
                        viewModelAccountsAllowDebug = viewModelAccounts.getAllowDebug();
                        // read viewModel.getAccounts()::logout
                        viewModelLogoutClick = (((mViewModelAccountsLogoutKotlinJvmFunctionsFunction0 == null) ? (mViewModelAccountsLogoutKotlinJvmFunctionsFunction0 = new Function0Impl3()) : (mViewModelAccountsLogoutKotlinJvmFunctionsFunction0)).setValue(viewModelAccounts));
                    }
                }
                if ((dirtyFlags & 0x1000141L) != 0) {

                    // read viewModel.getAccounts() != null ? viewModel.getAccounts().getEmail() : null
                    viewModelGetEmail = ((viewModelAccounts) != null) ? (viewModelAccounts.getEmail()) : (null);
                }
                if ((dirtyFlags & 0x10000c1L) != 0) {

                    // read viewModel.getAccounts() != null ? viewModel.getAccounts().getAuthenticated() : false
                    viewModelAuthenticated = ((viewModelAccounts) != null) ? (viewModelAccounts.getAuthenticated()) : (false);
                }
            }
            // The experimental object is read when it, either of its flags, the view model or the
            // full bit changed, and it is then re-registered in slot 1.
            if ((dirtyFlags & 0x1000642L) != 0) {

                    // read viewModel != null ? viewModel.getExperimental() : null
                    viewModelExperimental = ((viewModel) != null) ? (viewModel.getExperimental()) : (null);
                updateRegistration(1, viewModelExperimental);


                // 0x1000442 adds only the spotifyEnabled bit to the object, view-model and full
                // bits. 0x1000242 below does the same for appleMusicEnabled.
                if ((dirtyFlags & 0x1000442L) != 0) {

                    // read viewModel.getExperimental() != null ? viewModel.getExperimental().getSpotifyEnabled() : false
                    viewModelSpotifyEnabled = ((viewModelExperimental) != null) ? (viewModelExperimental.getSpotifyEnabled()) : (false);
                }
                if ((dirtyFlags & 0x1000242L) != 0) {

                    // read viewModel.getExperimental() != null ? viewModel.getExperimental().getAppleMusicEnabled() : false
                    viewModelAppleMusicEnabled = ((viewModelExperimental) != null) ? (viewModelExperimental.getAppleMusicEnabled()) : (false);
                }
            }
            // Mask 0x1000844 includes cpuSleep (0x800). cpuSleep itself is read outside the inner
            // check, so every pass through this block refreshes it.
            if ((dirtyFlags & 0x1000844L) != 0) {

                    // read viewModel != null ? viewModel.getAppearance() : null
                    viewModelAppearance = ((viewModel) != null) ? (viewModel.getAppearance()) : (null);
                updateRegistration(2, viewModelAppearance);


                // 0x1000044 leaves out the cpuSleep bit. Toggling the cpuSleep switch therefore
                // does not reset the four spinner adapters or their selection listeners.
                if ((dirtyFlags & 0x1000044L) != 0) {

                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getChordLabelsAdapter() : null
                    viewModelChordLabelsAdapter = ((viewModelAppearance) != null) ? (viewModelAppearance.getChordLabelsAdapter()) : (null);
                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getOnSectionOverlaySelectedListener() : null
                    viewModelOnSectionOverlaySelectedListener = ((viewModelAppearance) != null) ? (viewModelAppearance.getOnSectionOverlaySelectedListener()) : (null);
                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getDeviceSleepAdapter() : null
                    viewModelDeviceSleepAdapter = ((viewModelAppearance) != null) ? (viewModelAppearance.getDeviceSleepAdapter()) : (null);
                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getThemeAdapter() : null
                    viewModelThemeAdapter = ((viewModelAppearance) != null) ? (viewModelAppearance.getThemeAdapter()) : (null);
                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getSectionOverlayAdapter() : null
                    viewModelSectionOverlayAdapter = ((viewModelAppearance) != null) ? (viewModelAppearance.getSectionOverlayAdapter()) : (null);
                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getOnThemeSelectedListener() : null
                    viewModelOnThemeSelectedListener = ((viewModelAppearance) != null) ? (viewModelAppearance.getOnThemeSelectedListener()) : (null);
                }

                    // read viewModel.getAppearance() != null ? viewModel.getAppearance().getCpuSleep() : false
                    viewModelCpuSleep = ((viewModelAppearance) != null) ? (viewModelAppearance.getCpuSleep()) : (false);
            }

            // showLoading is read from the view model directly. Its own bit 0x800000 and the
            // view-model bit both lead here.
            if ((dirtyFlags & 0x1800040L) != 0) {

                    // read viewModel != null ? viewModel.getShowLoading() : false
                    viewModelShowLoading = ((viewModel) != null) ? (viewModel.getShowLoading()) : (false);
            }

            // The playback object is fetched and re-registered in slot 3 when it, its two switch
            // properties, the view model or the full bit changed.
            if ((dirtyFlags & 0x1003048L) != 0) {

                    // read viewModel != null ? viewModel.getPlayback() : null
                    viewModelPlayback = ((viewModel) != null) ? (viewModel.getPlayback()) : (null);
                updateRegistration(3, viewModelPlayback);


                // The queue-repeat adapter and listener have no property bit, so a switch toggle
                // on playback never replaces them.
                if ((dirtyFlags & 0x1000048L) != 0) {

                    // read viewModel.getPlayback() != null ? viewModel.getPlayback().getQueueRepeatAdapter() : null
                    viewModelQueueRepeatAdapter = ((viewModelPlayback) != null) ? (viewModelPlayback.getQueueRepeatAdapter()) : (null);
                    // read viewModel.getPlayback() != null ? viewModel.getPlayback().getOnQueueRepeatSelectedListener() : null
                    viewModelOnQueueRepeatSelectedListener = ((viewModelPlayback) != null) ? (viewModelPlayback.getOnQueueRepeatSelectedListener()) : (null);
                }
                if ((dirtyFlags & 0x1002048L) != 0) {

                    // read viewModel.getPlayback() != null ? viewModel.getPlayback().getPauseAtEndOfSong() : false
                    viewModelPlaybackPauseAtEndOfSong = ((viewModelPlayback) != null) ? (viewModelPlayback.getPauseAtEndOfSong()) : (false);
                }
                if ((dirtyFlags & 0x1001048L) != 0) {

                    // read viewModel.getPlayback() != null ? viewModel.getPlayback().getSaveLastPlayedPosition() : false
                    viewModelPlaybackSaveLastPlayedPosition = ((viewModelPlayback) != null) ? (viewModelPlayback.getSaveLastPlayedPosition()) : (false);
                }
            }
            // Mask 0x17fc050 is the backups bit 0x10, the view-model bit 0x40, all nine backups
            // property bits (0x7fc000) and the full bit. Example: a shortBackupMax change sets
            // 0x10000, so this block and the 0x1010050 check run, mboundView17 gets new text, and
            // the other backups views are left alone.
            if ((dirtyFlags & 0x17fc050L) != 0) {

                    // read viewModel != null ? viewModel.getBackups() : null
                    viewModelBackups = ((viewModel) != null) ? (viewModel.getBackups()) : (null);
                updateRegistration(4, viewModelBackups);


                // Each backups check adds one property bit to 0x1000050. For example, 0x1020050 is
                // canShortBackupIncrement (0x20000) plus backups, view model and full.
                if ((dirtyFlags & 0x1020050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getCanShortBackupIncrement() : false
                    viewModelCanShortBackupIncrement = ((viewModelBackups) != null) ? (viewModelBackups.getCanShortBackupIncrement()) : (false);
                }
                if ((dirtyFlags & 0x1040050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getHasLongBackupFolder() : false
                    viewModelHasLongBackupFolder = ((viewModelBackups) != null) ? (viewModelBackups.getHasLongBackupFolder()) : (false);
                }
                if ((dirtyFlags & 0x1004050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getHasSubscription() : false
                    viewModelHasSubscription = ((viewModelBackups) != null) ? (viewModelBackups.getHasSubscription()) : (false);
                }
                if ((dirtyFlags & 0x1100050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getShowLongBackupDecrement() : false
                    viewModelShowLongBackupDecrement = ((viewModelBackups) != null) ? (viewModelBackups.getShowLongBackupDecrement()) : (false);
                }
                if ((dirtyFlags & 0x1400050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getShowLongBackupIncrement() : false
                    viewModelShowLongBackupIncrement = ((viewModelBackups) != null) ? (viewModelBackups.getShowLongBackupIncrement()) : (false);
                }
                if ((dirtyFlags & 0x1008050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getCanShortBackupDecrement() : false
                    viewModelCanShortBackupDecrement = ((viewModelBackups) != null) ? (viewModelBackups.getCanShortBackupDecrement()) : (false);
                }
                if ((dirtyFlags & 0x1200050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getLongBackupMax() : null
                    viewModelLongBackupMax = ((viewModelBackups) != null) ? (viewModelBackups.getLongBackupMax()) : (null);
                }
                if ((dirtyFlags & 0x1010050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getShortBackupMax() : null
                    viewModelShortBackupMax = ((viewModelBackups) != null) ? (viewModelBackups.getShortBackupMax()) : (null);
                }
                if ((dirtyFlags & 0x1080050L) != 0) {

                    // read viewModel.getBackups() != null ? viewModel.getBackups().getLongBackupDirectory() : null
                    viewModelLongBackupDirectory = ((viewModelBackups) != null) ? (viewModelBackups.getLongBackupDirectory()) : (null);
                }
            }
            // The about object is re-read and re-registered in slot 5 only for its own bit, the
            // view-model bit or a full rebind, since it has no property bits.
            if ((dirtyFlags & 0x1000060L) != 0) {

                    // read viewModel != null ? viewModel.getAbout() : null
                    viewModelAbout = ((viewModel) != null) ? (viewModel.getAbout()) : (null);
                updateRegistration(5, viewModelAbout);


                // A null about object leaves both texts null and both click actions null, so the
                // copy and export buttons get no action.
                if (viewModelAbout != null) {

                    // read viewModel.getAbout().getInstallationId()
                    viewModelGetInstallationId = viewModelAbout.getInstallationId();
                    // read viewModel.getAbout().getVersionInfo()
                    viewModelVersionInfo = viewModelAbout.getVersionInfo();
                    // read viewModel.getAbout()::exportLogFile
                    viewModelExportLogClick = (((mViewModelAboutExportLogFileKotlinJvmFunctionsFunction0 == null) ? (mViewModelAboutExportLogFileKotlinJvmFunctionsFunction0 = new Function0Impl1()) : (mViewModelAboutExportLogFileKotlinJvmFunctionsFunction0)).setValue(viewModelAbout));
                    // read viewModel.getAbout()::copyInstallId
                    viewModelCopyInstallIdClick = (((mViewModelAboutCopyInstallIdKotlinJvmFunctionsFunction0 == null) ? (mViewModelAboutCopyInstallIdKotlinJvmFunctionsFunction0 = new Function0Impl2()) : (mViewModelAboutCopyInstallIdKotlinJvmFunctionsFunction0)).setValue(viewModelAbout));
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10000c1L) != 0) {

            // Output blocks use the same masks as the reads above, so a view is written only when
            // its source value was recomputed in this pass.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.accountsLoginGoogleButton, viewModelAuthenticated);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.accountsLogoutButton, viewModelAuthenticated);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView5, viewModelAuthenticated);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView6, viewModelAuthenticated);
        }
        // Sets the login and logout actions and the long-click handler together, because all three
        // depend on the current accounts object.
        if ((dirtyFlags & 0x1000041L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.accountsLoginGoogleButton, viewModelSignInClick);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.accountsLogoutButton, viewModelLogoutClick);
            // Attaches mCallback10 to mboundView6 and sets its long-clickable state from
            // accounts.allowDebug. With a null accounts object this is false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnLongClick(this.mboundView6, mCallback10, viewModelAccountsAllowDebug);
        }
        // Replaces the four appearance spinner adapters and the two selection listeners as one
        // group. This runs only on an appearance, view-model or full change.
        if ((dirtyFlags & 0x1000044L) != 0) {

            this.chordLabelsSection.setAdapter(viewModelChordLabelsAdapter);
            this.deviceSleepSelection.setAdapter(viewModelDeviceSleepAdapter);
            this.sectionOverlaySelection.setAdapter(viewModelSectionOverlayAdapter);
            this.sectionOverlaySelection.setOnItemSelectedListener(viewModelOnSectionOverlaySelectedListener);
            this.themeSelection.setAdapter(viewModelThemeAdapter);
            this.themeSelection.setOnItemSelectedListener(viewModelOnThemeSelectedListener);
        }
        // The debug button depends on the top-level allowDebug only, separate from
        // accounts.allowDebug, which gates the long click.
        if ((dirtyFlags & 0x1000040L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.debugButton, viewModelAllowDebug);
        }
        // Binds the about actions and texts. All of them come from the same about read, so they
        // always change together.
        if ((dirtyFlags & 0x1000060L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.exportLogButton, viewModelExportLogClick);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.installIdCopyButton, viewModelCopyInstallIdClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, viewModelGetInstallationId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView30, viewModelVersionInfo);
        }
        // Pushes pauseAtEndOfSong into mboundView10. Because this runs only on a matching bit, a
        // user toggle reaches the view model first and comes back here only if the playback object
        // reports the change.
        if ((dirtyFlags & 0x1002048L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, viewModelPlaybackPauseAtEndOfSong);
        }
        // Runs only on a full rebind. These listeners do not depend on any view-model value, so
        // they are installed once. Passing null as the checked-change listener leaves only the
        // inverse listener on each switch.
        if ((dirtyFlags & 0x1000000L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView10, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView10androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView11androidCheckedAttrChanged);
            this.mboundView13.setOnClickListener(mCallback11);
            this.mboundView15.setOnClickListener(mCallback12);
            this.mboundView16.setOnClickListener(mCallback13);
            this.mboundView18.setOnClickListener(mCallback14);
            this.mboundView19.setOnClickListener(mCallback15);
            this.mboundView22.setOnClickListener(mCallback16);
            this.mboundView23.setOnClickListener(mCallback17);
            this.mboundView25.setOnClickListener(mCallback18);
            this.mboundView26.setOnClickListener(mCallback19);
            this.mboundView27.setOnClickListener(mCallback20);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView31, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView31androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView32, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView32androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView9androidCheckedAttrChanged);
        }
        // Pushes appearance.cpuSleep into mboundView11. It is false when no appearance object
        // exists.
        if ((dirtyFlags & 0x1000844L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, viewModelCpuSleep);
        }
        // mboundView13 and mboundView14 receive the same hasSubscription value through opposite
        // adapters.
        if ((dirtyFlags & 0x1004050L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView13, viewModelHasSubscription);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView14, viewModelHasSubscription);
        }
        // The short-backup minus button is disabled whenever canShortBackupDecrement is false,
        // including when backups is null.
        if ((dirtyFlags & 0x1008050L) != 0) {

            this.mboundView16.setEnabled(viewModelCanShortBackupDecrement);
        }
        if ((dirtyFlags & 0x1010050L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelShortBackupMax);
        }
        if ((dirtyFlags & 0x1020050L) != 0) {

            this.mboundView18.setEnabled(viewModelCanShortBackupIncrement);
        }
        // hasLongBackupFolder drives three views: mboundView19 through booleanToGone, and
        // mboundView20 and mboundView26 through booleanToVisible.
        if ((dirtyFlags & 0x1040050L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView19, viewModelHasLongBackupFolder);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView20, viewModelHasLongBackupFolder);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView26, viewModelHasLongBackupFolder);
        }
        if ((dirtyFlags & 0x1080050L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelLongBackupDirectory);
        }
        // The long-backup minus button's enabled state comes from showLongBackupDecrement. The
        // plus button below uses showLongBackupIncrement.
        if ((dirtyFlags & 0x1100050L) != 0) {

            this.mboundView23.setEnabled(viewModelShowLongBackupDecrement);
        }
        if ((dirtyFlags & 0x1200050L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, viewModelLongBackupMax);
        }
        if ((dirtyFlags & 0x1400050L) != 0) {

            this.mboundView25.setEnabled(viewModelShowLongBackupIncrement);
        }
        // Pushes appleMusicEnabled into mboundView31. The matching inverse listener writes user
        // changes back.
        if ((dirtyFlags & 0x1000242L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView31, viewModelAppleMusicEnabled);
        }
        if ((dirtyFlags & 0x1000442L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView32, viewModelSpotifyEnabled);
        }
        // Sets the loading view from showLoading. It defaults to false when no view model is set.
        if ((dirtyFlags & 0x1800040L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView35, viewModelShowLoading);
        }
        // Email text is refreshed separately from the authenticated-driven visibility above, under
        // its own bit 0x100.
        if ((dirtyFlags & 0x1000141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelGetEmail);
        }
        // Pushes saveLastPlayedPosition into mboundView9.
        if ((dirtyFlags & 0x1001048L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, viewModelPlaybackSaveLastPlayedPosition);
        }
        // The queue-repeat spinner gets its adapter and listener only on a playback, view-model or
        // full change.
        if ((dirtyFlags & 0x1000048L) != 0) {

            this.queueRepeatSelection.setAdapter(viewModelQueueRepeatAdapter);
            this.queueRepeatSelection.setOnItemSelectedListener(viewModelOnQueueRepeatSelectedListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every id here is a backups action. The backups object is fetched from mViewModel at
        // click time rather than taken from the last bind, so a click always acts on the current
        // object and does nothing when either is null. Ids with no case are ignored.
        switch(sourceId) {
            // Source id 2, from mboundView13.
            case 2: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().loadSubscription()
                    viewModelGetBackups.loadSubscription();
                }
                break;
            }
            // Source id 3, from mboundView15.
            case 3: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().showShortBackupHelp()
                    viewModelGetBackups.showShortBackupHelp();
                }
                break;
            }
            // Source id 4, from mboundView16. The button's enabled state already reflects
            // canShortBackupDecrement.
            case 4: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().decrementShortBackups()
                    viewModelGetBackups.decrementShortBackups();
                }
                break;
            }
            // Source id 5, from mboundView18.
            case 5: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().incrementShortBackups()
                    viewModelGetBackups.incrementShortBackups();
                }
                break;
            }
            // Source id 6, from mboundView19.
            case 6: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().startBackupEnableProcess()
                    viewModelGetBackups.startBackupEnableProcess();
                }
                break;
            }
            // Source id 7, from mboundView22.
            case 7: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().showLongBackupHelp()
                    viewModelGetBackups.showLongBackupHelp();
                }
                break;
            }
            // Source id 8, from mboundView23.
            case 8: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().decrementLongBackups()
                    viewModelGetBackups.decrementLongBackups();
                }
                break;
            }
            // Source id 9, from mboundView25.
            case 9: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().incrementLongBackups()
                    viewModelGetBackups.incrementLongBackups();
                }
                break;
            }
            // Source id 10, from mboundView26.
            case 10: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().disableLongTermBackups()
                    viewModelGetBackups.disableLongTermBackups();
                }
                break;
            }
            // Source id 11, from mboundView27.
            case 11: {
                // localize variables for thread safety
                // viewModel.getBackups()
                final BackupSettingsViewModel viewModelGetBackups = (mViewModel != null) ? mViewModel.getBackups() : null;

                // viewModel.getBackups() != null
                if ((viewModelGetBackups != null)) {
                    // viewModel.getBackups().manageBackups()
                    viewModelGetBackups.manageBackups();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because id 1 is the only long-click source. The method returns
     * displayJWT's result, so that result decides whether the long click is consumed. With no view
     * model or accounts object it returns false.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.getAccounts()
        final app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel viewModelAccounts = (mViewModel != null) ? mViewModel.getAccounts() : null;
        // viewModel.getAccounts() != null
        boolean viewModelAccountsJavaLangObjectNull = false;
        // viewModel.getAccounts().displayJWT()
        boolean viewModelAccountsJavaLangObjectNullViewModelDisplayJWT = false;
        // result of the long click
        boolean viewModelDisplayJWTViewModelAccountsJavaLangObjectNullViewModelDisplayJWT = false;



        // The null check guards the displayJWT call, and the result stays false when it fails.
        viewModelAccountsJavaLangObjectNull = (viewModelAccounts) != (null);
        if (viewModelAccountsJavaLangObjectNull) {






            viewModelAccountsJavaLangObjectNullViewModelDisplayJWT = viewModelAccounts.displayJWT();
            viewModelDisplayJWTViewModelAccountsJavaLangObjectNullViewModelDisplayJWT = viewModelAccountsJavaLangObjectNullViewModelDisplayJWT;
        }
        return viewModelDisplayJWTViewModelAccountsJavaLangObjectNullViewModelDisplayJWT;
    }
    // Listener Stub Implementations
    public static class Function0Impl2 implements Function0<Unit> {
                /**
                 * Points the copy-install-id action at an about view model. setValue returns null
                 * for a null target, so the click adapter then receives no action rather than a
                 * wrapper with nothing to call.
                 */
                private app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel value;
                public Function0Impl2 setValue(app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel value) {
                    this.value = value;
                    return (value == null) ? null : this;
                }
                @Override
                public Unit invoke() {
                    // executeBindings calls setValue only with a non-null about object, so value
                    // is set by the time this wrapper is handed out and invoked.
                    this.value.copyInstallId();
                    return null;
                }
    }
    public static class Function0Impl3 implements Function0<Unit> {
                /**
                 * Holds the accounts object for the logout button. It is refreshed on each
                 * accounts, view-model or full bind.
                 */
                private app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel value;
                public Function0Impl3 setValue(app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel value) {
                    this.value = value;
                    return (value == null) ? null : this;
                }
                @Override
                public Unit invoke() {
                    // Calls logout on the accounts object most recently given to setValue, not
                    // necessarily the one current at click time if a rebind is still pending.
                    this.value.logout();
                    return null;
                }
    }
    public static class Function0Impl1 implements Function0<Unit> {
                /**
                 * Holds the about object for the export-log button. It uses the same null-to-null
                 * setValue rule as the other wrappers.
                 */
                private app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel value;
                public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.settings.AboutSettingsViewModel value) {
                    this.value = value;
                    return (value == null) ? null : this;
                }
                @Override
                public Unit invoke() {
                    // Calls exportLogFile on the bound about object and returns null.
                    this.value.exportLogFile();
                    return null;
                }
    }
    public static class Function0Impl implements Function0<Unit> {
                /**
                 * Holds the accounts object for the Google sign-in button, cached in
                 * mViewModelAccountsSignInWithGoogleKotlinJvmFunctionsFunction0.
                 */
                private app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel value;
                public Function0Impl setValue(app.tallelor.viewmodels.dialog.settings.AccountsSettingsViewModel value) {
                    this.value = value;
                    return (value == null) ? null : this;
                }
                @Override
                public Unit invoke() {
                    // Calls signInWithGoogle on the bound accounts object and returns null.
                    this.value.signInWithGoogle();
                    return null;
                }
    }

}
