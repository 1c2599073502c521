/*
 * Keeps the views of a create-demix dialog in step with an ATDCreateDemixViewModel and an
 * AppBarViewModel. Property changes reach onFieldChange, which sets one bit per property in
 * mDirtyFlags, while invalidateAll and setViewModel set wider bits and ask for a rebind.
 * executeBindings later takes the flags and clears them under the lock, rereads only the
 * properties whose bits are set, and pushes the values into the views. The five mode radio buttons
 * bind both ways, since their inverse listeners write the checked state back into the view model.
 * Click actions go through two reusable Function0 stubs that point at the current view model.
 */
package app.tallelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import app.tallelor.R;

/**
 * Bit layout of mDirtyFlags: 0x1 app bar object, 0x2 view model replaced or whole-object change,
 * 0x4 to 0x8000 single view-model properties, 0x10000 full rebind. Bits 0x20000 and 0x40000 are
 * set only inside executeBindings.
 */
public class DialogCreateDemixBindingImpl extends DialogCreateDemixBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slots, 21 to 24, in the
        // bindings array, so mapBindings can find them and the super constructor can expose them
        // as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.credits_count_prefix, 21);
        sViewsWithIds.put(R.id.credits_count_postfix, 22);
        sViewsWithIds.put(R.id.demix_description, 23);
        sViewsWithIds.put(R.id.song_selection_section, 24);
    }
    /**
     * Views with binding expressions but no id, each named after its slot in the bindings array
     * and held only by this class.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.AppBar mboundView1;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final android.widget.ProgressBar mboundView17;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    /**
     * Created on first need in executeBindings and then reused, with setValue pointing them at the
     * current view model on each rebind.
     */
    private Function0Impl1 authenticateFunction;
    private Function0Impl uploadSongFunction;
    /**
     * Handed to checkedBinding for demixModeBass, so a change to the button's checked state is
     * written back through setModeBass. When no view model is set, the change is dropped.
     */
    private InverseBindingListener demixModeBasscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeBass
            //         is viewModel.setModeBass((boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.atd.view.ATDRadioButtonKt.getChecked(demixModeBass);
            // localize variables for thread safety
            // viewModel
            app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setModeBass(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back as the bass listener, for demixModeDrums and setModeDrums.
     */
    private InverseBindingListener demixModeDrumscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeDrums
            //         is viewModel.setModeDrums((boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.atd.view.ATDRadioButtonKt.getChecked(demixModeDrums);
            // localize variables for thread safety
            // viewModel
            app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setModeDrums(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back as the bass listener, for demixModeFull and setModeFull.
     */
    private InverseBindingListener demixModeFullcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeFull
            //         is viewModel.setModeFull((boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.atd.view.ATDRadioButtonKt.getChecked(demixModeFull);
            // localize variables for thread safety
            // viewModel
            app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setModeFull(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back as the bass listener, for demixModeOther and setModeOther.
     */
    private InverseBindingListener demixModeOthercheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeOther
            //         is viewModel.setModeOther((boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.atd.view.ATDRadioButtonKt.getChecked(demixModeOther);
            // localize variables for thread safety
            // viewModel
            app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setModeOther(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back as the bass listener, for demixModeVocals and setModeVocals.
     */
    private InverseBindingListener demixModeVocalscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeVocals
            //         is viewModel.setModeVocals((boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.atd.view.ATDRadioButtonKt.getChecked(demixModeVocals);
            // localize variables for thread safety
            // viewModel
            app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setModeVocals(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an array of 25 slots (0 to 24) with the
     * bound views and the id-only views listed in sViewsWithIds.
     */
    public DialogCreateDemixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DialogCreateDemixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 watches the app bar view model and slot
        // 1 the dialog view model, which matches the cases in onFieldChange. The casts must follow
        // the slot each view was given in the array.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (Button) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (app.tallelor.atd.view.ATDRadioButton) bindings[15]
            , (app.tallelor.atd.view.ATDRadioButton) bindings[16]
            , (app.tallelor.atd.view.ATDRadioButton) bindings[12]
            , (app.tallelor.atd.view.ATDRadioButton) bindings[14]
            , (app.tallelor.atd.view.ATDRadioButton) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.creditsCount.setTag(null);
        this.creditsPurchaseButton.setTag(null);
        this.demixModeBass.setTag(null);
        this.demixModeDrums.setTag(null);
        this.demixModeFull.setTag(null);
        this.demixModeOther.setTag(null);
        this.demixModeVocals.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.AppBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView17 = (android.widget.ProgressBar) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.songArtistAlbum.setTag(null);
        this.songFilename.setTag(null);
        this.songTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Called last, once every view field is assigned, because the rebind it requests reads
        // them all.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x10000 instead of OR-ing bits in, because every mask in
     * executeBindings includes 0x10000, so the next pass rebinds everything anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work only when a dirty bit is set. No included bindings need checking.
     */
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
        // Only variable id 293, the same id setViewModel announces, is accepted. Any other id
        // returns false so the caller knows it was not handled.
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((app.tallelor.atd.viewModel.ATDCreateDemixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.atd.viewModel.ATDCreateDemixViewModel ViewModel) {
        // Moves observation slot 1 from the old model to the new one before the field changes, so
        // later property events come from the new model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every view-model mask in executeBindings, so a new model causes
            // every property to be reread.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each event to its handler by observation slot. A true result means a bit was set
        // and a rebind is wanted, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.atd.viewModel.ATDCreateDemixViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, marks the app bar (bit 0x1). Events for single
     * properties of the app bar are ignored here.
     */
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Turns each observed property id into its own dirty bit so executeBindings can refresh only
     * the views that depend on it. Ids not listed return false and cause no rebind.
     */
    private boolean onChangeViewModel(app.tallelor.atd.viewModel.ATDCreateDemixViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            // whole view model
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            // hasInternet
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // creditsLabel
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 94) {
            // hasAuthentication
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 249) {
            // songTitle
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 240) {
            // songArtistAlbum
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 82) {
            // fileName
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 289) {
            // uploading
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 151) {
            // modeFull
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 153) {
            // modeVocals
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 152) {
            // modeOther
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 149) {
            // modeBass
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 150) {
            // modeDrums
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 133) {
            // loadingCredits
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 263) {
            // submitLabel
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while binding runs
        // sets new bits and starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.atd.viewModel.ATDCreateDemixViewModel viewModel = mViewModel;
        // These defaults are what the views receive when no view model is set: null texts, false
        // flags and no click actions.
        java.lang.String viewModelCreditsLabel = null;
        kotlin.jvm.functions.Function0 viewModelConfigGetLaunchCreditsPurchase = null;
        java.lang.String viewModelSubmitLabel = null;
        Function0Impl viewModelUploadSong = null;
        Function0Impl1 viewModelAuthenticate = null;
        java.lang.String viewModelFileName = null;
        java.lang.String viewModelSongTitle = null;
        app.tallelor.atd.viewModel.ATDCreateDemixViewModel.Config viewModelConfig = null;
        boolean viewModelModeBass = false;
        boolean viewModelModeFull = false;
        boolean viewModelModeVocals = false;
        boolean viewModelUploading = false;
        boolean viewModelNotUploading = false;
        boolean viewModelLoadingCredits = false;
        boolean progressHidden = false;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        java.lang.String viewModelSongArtistAlbum = null;
        boolean viewModelHasInternet = false;
        boolean viewModelHasAuthentication = false;
        boolean viewModelModeDrums = false;
        boolean viewModelModeOther = false;

        // 0x1ffff covers bits 0x1 to 0x10000, every bit that can be set from outside this method.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Rereads appBar when the model or the app bar changes. updateRegistration then moves
            // slot 0 to whichever AppBarViewModel the model returns now.
            if ((dirtyFlags & 0x10003L) != 0) {

                if (viewModel != null) {
                    // read viewModel.appBar
                    viewModelAppBar = viewModel.getAppBar();
                }
                updateRegistration(0, viewModelAppBar);
            }
            // Example: an event for modeBass alone sets 0x1000. Since 0x11002 & 0x1000 is nonzero,
            // this block runs, while masks such as 0x12002 give zero and skip.
            if ((dirtyFlags & 0x11002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeBass
                    viewModelModeBass = viewModel.getModeBass();
                }
            }
            if ((dirtyFlags & 0x10006L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasInternet
                    viewModelHasInternet = viewModel.getHasInternet();
                }
            }
            if ((dirtyFlags & 0x10012L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasAuthentication
                    viewModelHasAuthentication = viewModel.getHasAuthentication();
                }
            }
            if ((dirtyFlags & 0x1000aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.creditsLabel
                    viewModelCreditsLabel = viewModel.getCreditsLabel();
                }
            }
            // The actions and Config have no property bit of their own, so they are reread only on
            // a full rebind, a new model or a whole-model change.
            if ((dirtyFlags & 0x10002L) != 0) {

                if (viewModel != null) {
                    // read viewModel::uploadSong
                    viewModelUploadSong = (((uploadSongFunction == null) ? (uploadSongFunction = new Function0Impl()) : uploadSongFunction).setValue(viewModel));
                    // read viewModel::authenticate
                    viewModelAuthenticate = (((authenticateFunction == null) ? (authenticateFunction = new Function0Impl1()) : authenticateFunction).setValue(viewModel));
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                }


                // A null config leaves the purchase-button action null.
                if (viewModelConfig != null) {
                    // read viewModel.config.launchCreditsPurchase
                    viewModelConfigGetLaunchCreditsPurchase = viewModelConfig.getLaunchCreditsPurchase();
                }
            }
            if ((dirtyFlags & 0x12002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeDrums
                    viewModelModeDrums = viewModel.getModeDrums();
                }
            }
            if ((dirtyFlags & 0x10402L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeVocals
                    viewModelModeVocals = viewModel.getModeVocals();
                }
            }
            if ((dirtyFlags & 0x10202L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeFull
                    viewModelModeFull = viewModel.getModeFull();
                }
            }
            if ((dirtyFlags & 0x10022L) != 0) {

                if (viewModel != null) {
                    // read viewModel.songTitle
                    viewModelSongTitle = viewModel.getSongTitle();
                }
            }
            if ((dirtyFlags & 0x10802L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeOther
                    viewModelModeOther = viewModel.getModeOther();
                }
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitLabel
                    viewModelSubmitLabel = viewModel.getSubmitLabel();
                }
            }
            if ((dirtyFlags & 0x10082L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                }
            }
            if ((dirtyFlags & 0x10042L) != 0) {

                if (viewModel != null) {
                    // read viewModel.songArtistAlbum
                    viewModelSongArtistAlbum = viewModel.getSongArtistAlbum();
                }
            }
            // The mask includes uploading (0x100) and loadingCredits (0x4000), because the
            // progress bar depends on both.
            if ((dirtyFlags & 0x14102L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uploading
                    viewModelUploading = viewModel.getUploading();
                }
                // loadingCredits only matters while not uploading
                if (viewModelUploading) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        // 0x20000 marks that loadingCredits must be read, which happens only when
                        // not uploading.
                        dirtyFlags |= 0x20000L;
                }
                // The mask leaves out 0x4000, so a change to loadingCredits alone does not
                // recompute the enabled state of the upload views.
                if ((dirtyFlags & 0x10102L) != 0) {
                        // read !viewModel.uploading
                        viewModelNotUploading = !viewModelUploading;
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingCredits
                    viewModelLoadingCredits = viewModel.getLoadingCredits();
                }
        }
        // Example: uploading true gives false whatever loadingCredits is. Uploading false with
        // loadingCredits true gives false, and both false gives true.
        if ((dirtyFlags & 0x14102L) != 0) {

                // read !(viewModel.uploading ? true : viewModel.loadingCredits)
                progressHidden = !(viewModelUploading ? true : viewModelLoadingCredits);
        }

        // Writing phase: each view is updated only under the same mask that guarded the read of
        // its value.
        if ((dirtyFlags & 0x1000aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditsCount, viewModelCreditsLabel);
        }
        // The three click actions come from the same 0x10002 read, so they are always refreshed
        // together.
        if ((dirtyFlags & 0x10002L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.creditsPurchaseButton, viewModelConfigGetLaunchCreditsPurchase);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView18, viewModelUploadSong);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView6, viewModelAuthenticate);
        }
        if ((dirtyFlags & 0x11002L) != 0) {

            // Passing the inverse listener lets a tap on the button flow back into the view model,
            // alongside pushing modeBass into the view.
            app.tallelor.atd.view.ATDRadioButtonKt.checkedBinding(this.demixModeBass, viewModelModeBass, demixModeBasscheckedAttrChanged);
        }
        if ((dirtyFlags & 0x12002L) != 0) {

            app.tallelor.atd.view.ATDRadioButtonKt.checkedBinding(this.demixModeDrums, viewModelModeDrums, demixModeDrumscheckedAttrChanged);
        }
        if ((dirtyFlags & 0x10202L) != 0) {

            app.tallelor.atd.view.ATDRadioButtonKt.checkedBinding(this.demixModeFull, viewModelModeFull, demixModeFullcheckedAttrChanged);
        }
        if ((dirtyFlags & 0x10802L) != 0) {

            app.tallelor.atd.view.ATDRadioButtonKt.checkedBinding(this.demixModeOther, viewModelModeOther, demixModeOthercheckedAttrChanged);
        }
        if ((dirtyFlags & 0x10402L) != 0) {

            app.tallelor.atd.view.ATDRadioButtonKt.checkedBinding(this.demixModeVocals, viewModelModeVocals, demixModeVocalscheckedAttrChanged);
        }
        if ((dirtyFlags & 0x10003L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.mboundView1, viewModelAppBar);
        }
        // Both views are enabled only while no upload is running.
        if ((dirtyFlags & 0x10102L) != 0) {

            this.mboundView11.setEnabled(viewModelNotUploading);
            this.mboundView18.setEnabled(viewModelNotUploading);
        }
        if ((dirtyFlags & 0x14102L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView17, progressHidden);
        }
        // A single hasInternet bit updates four views: two through booleanToVisible and two
        // through booleanToGone.
        if ((dirtyFlags & 0x10006L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView18, viewModelHasInternet);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelHasInternet);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView20, viewModelHasInternet);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView7, viewModelHasInternet);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelSubmitLabel);
        }
        if ((dirtyFlags & 0x10012L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView5, viewModelHasAuthentication);
        }
        if ((dirtyFlags & 0x10042L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songArtistAlbum, viewModelSongArtistAlbum);
        }
        if ((dirtyFlags & 0x10082L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songFilename, viewModelFileName);
        }
        if ((dirtyFlags & 0x10022L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songTitle, viewModelSongTitle);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The view model the stub forwards to. It is set by setValue before the stub is handed to
         * a click binding.
         */
        private app.tallelor.atd.viewModel.ATDCreateDemixViewModel value;
        /**
         * Returns null for a null model, so the click binding gets no action instead of a stub
         * whose invoke would dereference null.
         */
        public Function0Impl setValue(app.tallelor.atd.viewModel.ATDCreateDemixViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Runs when the bound upload view's click action fires.
            this.value.uploadSong();
            return null;
        }
    }
    /**
     * Same stub pattern as Function0Impl, forwarding to authenticate for the view bound at slot 6.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDCreateDemixViewModel value;
        public Function0Impl1 setValue(app.tallelor.atd.viewModel.ATDCreateDemixViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.authenticate();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
